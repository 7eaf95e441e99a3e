package ad.common;

import ad.protocol.AdBeanX;

import com.huanxifin.sdk.rpc.Ad;
import com.huanxifin.sdk.rpc.AdProvider;

/**
 * What a placement asks for: the backend's ad and provider, or a unit of the SSP config. Every
 * setter returns the params, so both the chained and the plain style work.
 */
public class AdParams {

    private AdBeanX.ConfigsBean.AdBean.UnitsBean mUnitsBean;
    private String mPage;
    private String mType;
    private int mAdId;
    private int mProvider;
    private int mPlacementType;
    private Ad mAd;
    private AdProvider mAdProvider;

    public AdParams setUnitsBean(AdBeanX.ConfigsBean.AdBean.UnitsBean unitsBean) {
        mUnitsBean = unitsBean;
        return this;
    }

    public AdParams setPage(String page) {
        mPage = page;
        return this;
    }

    public AdParams setType(String type) {
        mType = type;
        return this;
    }

    public AdParams setAdId(int adId) {
        mAdId = adId;
        return this;
    }

    /** The placement kind of ad.common.AdManager.getProvider (1, 2, 4 or 6). */
    public AdParams setProvider(int provider) {
        mProvider = provider;
        return this;
    }

    public AdParams setPlacementType(int placementType) {
        mPlacementType = placementType;
        return this;
    }

    public AdParams setAd(Ad ad, AdProvider adProvider) {
        mAd = ad;
        mAdProvider = adProvider;
        return this;
    }

    public int getPlacementType() {
        return mPlacementType;
    }

    public Ad getAd() {
        return mAd;
    }

    public String getPlacementId() {
        return mAd == null ? null : mAd.getPlacementId();
    }

    /** The provider's app key (GDT's app id). */
    public String getProviderKey() {
        return mAdProvider == null ? null : mAdProvider.getAppKey();
    }

    /** The backend's provider id, of the ad or else of the unit. */
    public int getProviderId() {
        if (mAd != null) {
            return mAd.getProviderId();
        }
        return mUnitsBean == null ? 0 : mUnitsBean.getProvider_id();
    }
}
