/*
 * Loads a banner from the app's own ad platform through BaseAdController and shows it inside an
 * inflated layout. initAdNoMessageData wires a click handler on the banner view and fills
 * PlatformAdParams with the app key, placement id and feature flags. It then installs the
 * controller listener, reports the request and calls requestData last. When material arrives, the
 * listener settles the position as succeeded, shows a logo for ads that AdUtils.isGdt flags, and
 * hands the view over only if the ad has impression URLs; onFinish settles the position as failed.
 */
package ad.placement.portraitbanner;

import ad.PlatformAdParams;
import ad.bean.Ad;
import ad.common.AdManager;
import ad.common.AdParams;
import ad.controller.BaseAdController;
import ad.controller.BaseAdControllerListener;
import ad.utils.AdUtils;
import ad.utils.Utils;
import ad.view.AdFinishEvent;
import ad.view.DraweeContentView;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dance.xgdance.R;

/**
 * 来自SSP的 banner广告
 */

public class PlatformPortraitBannerAd extends BasePortraitBannerAd {

    private static final String TAG = "SSPPortraitBannerAd";

    public PlatformPortraitBannerAd(Context context, AdParams params, OnBannerAdListener onBannerAdListener) {
        super(context, params, onBannerAdListener);
        // Provider code 4 is written into the shared params, so later reports built from them
        // carry it.
        getAdParams().setProvider(4);
    }


    @Override
    public void requestAd(int positionId) {
        initAdNoMessageData(positionId);
    }

    public void initAdNoMessageData(final int positionId) {

        final View adNoMessageView = View.inflate(mContext, R.layout.fg_ry_head_ad, null);
        final BaseAdController mAdController = new BaseAdController(mContext);
        final DraweeContentView bannerView = adNoMessageView.findViewById(R.id.tad_banner_view);
        final ImageView adLogo = adNoMessageView.findViewById(R.id.ad_logo);

        // The handler reads the ad from the controller at click time, so it sees whatever the
        // latest request delivered. For ads that isGdt flags, the click position is filled into
        // the URL before the click is reported and loaded.
        bannerView.setOnClickListener(view -> {
            Ad ad = mAdController.getAdData();
            if (AdUtils.isGdt(ad)) {
                AdUtils.inflateUrlWithPosition(ad, view);
            }
            AdUtils.reportAdClickEvent(ad);
            AdUtils.loadAdClickEvent(ad, mContext);
            AdManager.get().reportAdEventClick(getAdParams());
        });

        // The controller shows its material in bannerView, the same view whose clicks are handled
        // above.
        mAdController.setContentView(bannerView);

        PlatformAdParams params = new PlatformAdParams();
        // app key
        params.appKey = AdManager.get().getAdKey(getAdParams().getProviderId());
        // Placement ID（广告位ID)
        params.adPlacementId = getAdParams().getPlacementId();
        // adtype
        params.adType = "banner";

        params.html5 = true;

        params.gdt = true;

        params.isSupportDeeplink = true;

        // 设置广告请求参数
        mAdController.setPlatformAdParams(params);
        // The listener is set before requestData is called, so the reply to that request reaches
        // it.
        mAdController.setControllerListener(new BaseAdControllerListener<Ad>() {
            @Override
            public void onReceiveMaterial() {
                Log.d(TAG, "[banner onReceiveMaterial]");
                // Success is reported for any received material before the position is checked. An
                // invalid position or a missing ad therefore ends as succeeded, with no view
                // handed over.
                onSucceed(positionId);

                if (isValid(positionId)) {
                    Ad ad = mAdController.getAdData();
                    if (AdUtils.isGdt(ad)) {
                        adLogo.setVisibility(View.VISIBLE);
                        adLogo.setImageDrawable(mContext.getResources().getDrawable(R.drawable.gdt_logo));
                    }
                    // An ad without impression URLs is neither shown nor reported as an
                    // impression, though the logo may already be visible by this point.
                    if (ad == null || Utils.isCollectionEmpty(ad.getImprUrls())) {
                        return;
                    }
                    if (mOnBannerAdListener != null) {
                        mOnBannerAdListener.onGetView(adNoMessageView);
                        mOnBannerAdListener.onShow();
                    }
                    AdManager.get().reportAdEventImpression(getAdParams());
                    AdUtils.reportAdShowEvent(ad);
                }
            }

            @Override
            public void onFinish(AdFinishEvent adFinishEvent) {
                Log.d(TAG, "[banner onFinish]");
                onFailed(positionId);
            }
        });

        // 请求数据
        AdManager.get().reportAdEventRequest(getAdParams());
        // The request event has already been reported by the time the controller starts fetching.
        mAdController.requestData();
    }
}
