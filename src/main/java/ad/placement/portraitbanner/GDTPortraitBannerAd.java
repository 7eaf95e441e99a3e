/*
 * Requests one native express ad for a banner position and hands its view to the banner listener.
 * requestAd acts only for placement type 5; any other type does nothing, so that position gets
 * neither onSucceed nor onFailed. initGDTBannerDataTemplate builds the ad manager with a listener,
 * starts the load and reports the request. The listener later settles the position through the
 * base class's onSucceed or onFailed, and reports exposure and click events through AdUtils.
 */
package ad.placement.portraitbanner;

import ad.common.AdParams;
import ad.utils.AdUtils;

import android.content.Context;
import android.util.Log;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通banner广告
 */

public class GDTPortraitBannerAd extends BasePortraitBannerAd {

    private static final String TAG = "GDTPortraitBannerAd";

    /**
     * Provider code 2 is written into the shared params right after the base constructor, so
     * anything that reads getAdParams after construction sees it.
     */
    public GDTPortraitBannerAd(Context context, AdParams params, OnBannerAdListener onBannerAdListener) {
        super(context, params, onBannerAdListener);
        getAdParams().setProvider(2);
    }

    @Override
    public void requestAd(int positionId) {
        switch (getAdParams().getPlacementType()) {

            case 5:
                initGDTBannerDataTemplate(positionId);
                break;

            default:
                break;
        }
    }

    /**
     * @Describe 广点通二方接口广告
     */
    private void initGDTBannerDataTemplate(final int positionId) {
        // The provider key and placement id come from the params, and the listener below is the
        // only place the outcome of this load is handled.
        ADSize adSize = new ADSize(-2, -1);
        NativeExpressAD mADManager = new NativeExpressAD(mContext, adSize, getAdParams().getProviderKey(), getAdParams().getPlacementId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {

                // A null or empty list fails. A position that is no longer valid still ends in
                // onSucceed: the position is settled but no view is handed over.
                if (list == null || list.size() <= 0) {
                    onFailed(positionId);
                    return;
                }
                if (!isValid(positionId)) {
                    onSucceed(positionId);
                    return;
                }

                Log.i(TAG, "initGDTAd, onADLoaded! listSize = " + list.size());
                // Only the first ad in the list is used; any others are ignored.
                NativeExpressADView ad = list.get(0);
                if (ad != null) {
                    // The position is settled before the view goes out. The view is handed over
                    // and shown only when a banner listener is set, and render runs after
                    // onGetView and onShow, so the listener has the view before it renders.
                    onSucceed(positionId);
                    if (mOnBannerAdListener != null) {

                        mOnBannerAdListener.onGetView(ad);
                        mOnBannerAdListener.onShow();

                        ad.render();
                    }

                } else {
                    onFailed(positionId);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                Log.i(TAG, "initGDTBannerData onNoAD()!");
                // A no-ad response settles the position as failed, the same as an empty list.
                onFailed(positionId);
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                Log.i(TAG, "onADExposure");
                // Exposure and click reports use the ad object held in the params, not the loaded
                // view.
                AdUtils.reportAdShowEvent(getAdParams().getAd());

            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                Log.i(TAG, "onADClicked");
                AdUtils.reportAdClickEvent(getAdParams().getAd());

            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView view) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView view) {

            }
        });

        // Asks for one ad. Results arrive later through the listener, so reportAdRequest below
        // runs right after the request is sent and before any callback.
        mADManager.loadAD(1);//加载/更新原生模板广告数据

        AdUtils.reportAdRequest(getAdParams().getAd());
    }
}
