/*
 * Shows a custom banner image from a configured unit instead of an ad SDK. requestAd reports the
 * request and inflates the banner layout. When the unit has a content URL, it reports success,
 * loads the image, reports the impression and passes the view to the banner listener; without a
 * URL it reports failure. A click opens the jump URL and reports the click, but only when that URL
 * is set.
 */
package ad.placement.portraitbanner;

import ad.common.AdManager;
import ad.common.AdParams;
import ad.protocol.AdBeanX;
import ad.utils.AdUtils;
import ad.view.DraweeContentView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dance.xgdance.R;

public class CustomPortraitBannerAd extends BasePortraitBannerAd {

    private AdBeanX.ConfigsBean.AdBean.UnitsBean mUnitsBean;
    public CustomPortraitBannerAd(AdBeanX.ConfigsBean.AdBean.UnitsBean unit, Context context, AdParams adParams, OnBannerAdListener onBannerAdListener) {
        super(context, adParams, onBannerAdListener);
        mUnitsBean = unit;
    }

    @Override
    public void requestAd(int index) {
        initCustomAd(index);
    }

    private void initCustomAd(int index) {
        AdManager.get().reportAdEventRequest(getAdParams());
        View root = View.inflate(mContext, R.layout.fg_ry_head_ad, null);
        DraweeContentView bannerView =root.findViewById(R.id.tad_banner_view);
        AdBeanX.ConfigsBean.AdBean.UnitsBean.CustomBean customBean = mUnitsBean.getCustomBean();
        // A null custom bean or an empty content URL counts as a failure, and the inflated view is
        // dropped.
        if (customBean != null && !TextUtils.isEmpty(customBean.getContent_url())) {
            onSucceed(index);
            // isValid decides, after onSucceed, whether this index may still show. When it is
            // false, nothing is loaded or reported beyond the request.
            if (isValid(index)) {
                bannerView.loadImage(customBean.getContent_url());
                AdManager.get().reportAdEventImpression(getAdParams());
                AdUtils.reportAdShowEvent(customBean.getShow_urls());

                if (mOnBannerAdListener != null) {
                    mOnBannerAdListener.onGetView(root);
                    mOnBannerAdListener.onShow();
                }
                bannerView.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(customBean.getJump_url())) {
                        AdUtils.loadLandUrl(customBean.getJump_url(), customBean.getJump_type(), mContext);
                        AdManager.get().reportAdEventClick(getAdParams());
                        AdUtils.reportAdClickEvent(customBean.getClick_urls());
                    }
                });
            }
        } else {
            onFailed(index);
        }
    }
}
