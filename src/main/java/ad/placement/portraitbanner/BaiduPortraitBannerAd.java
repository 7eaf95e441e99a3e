/*
 * Asks Baidu for a banner at the params' placement id and feeds the outcome back to the owning
 * AdRequest. A ready ad counts as a success and reaches the listener only while this banner is
 * still the valid event; a failure lets the request try its next event.
 */
package ad.placement.portraitbanner;

import ad.common.AdParams;
import ad.utils.AdUtils;

import android.content.Context;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

/**
 * 百度 banner广告
 */
public class BaiduPortraitBannerAd extends BasePortraitBannerAd {

    public BaiduPortraitBannerAd(Context context, AdParams params, OnBannerAdListener onBannerAdListener) {
        super(context, params, onBannerAdListener);
        // Overwrites any provider kind the caller set on the shared params with 1, Baidu's kind.
        getAdParams().setProvider(1);
    }

    @Override
    public void requestAd(final int positionId) {
        AdView adView = new AdView(mContext, getAdParams().getPlacementId());
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdReady(AdView view) {
                // onSucceed runs before isValid so the AdRequest records the success first; the
                // event stays valid after it, so the view is still handed on.
                onSucceed(positionId);
                if (isValid(positionId) && mOnBannerAdListener != null) {
                    mOnBannerAdListener.onGetView(view);
                    mOnBannerAdListener.onShow();
                }
            }

            @Override
            public void onAdShow() {
                // Show and click reports use the params' backend ad; with no ad, nothing is
                // reported.
                AdUtils.reportAdShowEvent(getAdParams().getAd());
            }

            @Override
            public void onAdClick() {
                AdUtils.reportAdClickEvent(getAdParams().getAd());
            }

            @Override
            public void onAdFailed(String reason) {
                // The AdRequest moves to the next event only if this one is current and nothing
                // has succeeded.
                onFailed(positionId);
            }
        });
        AdUtils.reportAdRequest(getAdParams().getAd());
    }
}
