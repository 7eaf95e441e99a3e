/*
 * Loads one GDT native express ad for the loading screen and shows it inside a LoadingAdView.
 * requestAd first attaches that view to the root view held by the base class, then creates a
 * NativeExpressAD whose listener drives the result. An empty load or a render failure reports
 * onFailed for the request index. A successful render reports onSucceed, puts the ad view into the
 * container, starts a five-second skip timer and passes the ad view to the splash listener.
 * Exposure and click callbacks forward the configured ad to AdUtils for reporting.
 */
package ad.placement.loading;

import ad.placement.splash.SplashAdParams;
import ad.utils.AdUtils;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garlatia.toutiao.MyApplication;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GDTLoadingAd extends BaseLoadingAd {

    private static final String TAG = "GDTLoadingAd";
    private NativeExpressAD mImgAdManager;
    private final LoadingAdView mAdView;
    /**
     * Set only once rendering succeeds, and null until then.
     */
    private NativeExpressADView mAd;


    /**
     * The listener goes to the LoadingAdView, which calls finish when its timer ends or is tapped,
     * and also to the inherited field that onRenderSuccess uses.
     */
    public GDTLoadingAd(SplashAdParams adParams, RelativeLayout container, SplashAdListener mSplashAdListener) {
        super(adParams, container, 2);
        mAdView = new LoadingAdView(container.getContext());
        mAdView.setSplashAdListener(mSplashAdListener);
        this.mSplashAdListener = mSplashAdListener;
    }

    @Override
    public void requestAd(int index) {
        Log.i(TAG, "requestAd index = " + index);
        initGDTSplashAd(index);
    }

    void initGDTSplashAd(int index) {
        ViewGroup.LayoutParams rootParams = mRootView.getLayoutParams();
        mRootView.setLayoutParams(rootParams);
        // The loading view is attached before the request, so its layout is already in place when
        // a rendered ad arrives.
        mRootView.addView(mAdView.getView());

        ADSize size;
        size = new ADSize(-1, -1);
        mImgAdManager = new NativeExpressAD(MyApplication.instance, size, getAdParams().getPlacementId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.i(TAG, "onNoAd: " + adError.toString());
                onFailed(index);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                Log.i(TAG, "onAdLoaded: ");
                // A load that returns no views is treated as a failure, the same as onNoAD.
                if (list == null || list.isEmpty()) {
                    onFailed(index);
                } else {
                    NativeExpressADView nativeExpressADView = list.get(0);
                    // Only the first ad is used, and it is not shown yet: showing waits for
                    // onRenderSuccess or onRenderFail.
                    nativeExpressADView.render();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "onRenderFail: ");
                onFailed(index);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "onRenderSuccess: ");
                // Success is reported before the view is attached, and the timer then counts down
                // from 5 in LoadingAdView.
                onSucceed(index);
                mAd = nativeExpressADView;
                mAdView.getAdContainer().addView(mAd);
                mAdView.showAdTimer(5);
                if (mSplashAdListener != null) {
                    mSplashAdListener.getView(mAd);
                }
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "onAdExposure: ");
                AdUtils.reportAdShowEvent(getAdParams().getAd());
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {

                Log.i(TAG, "onAdClicked: ");
                AdUtils.reportAdClickEvent(getAdParams().getAd());
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                Log.i(TAG, "onADClosed: ");
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }
        });
        // Asks for a single ad, and the results come back through the listener above.
        mImgAdManager.loadAD(1);
        // The request event is reported right after the load call, whatever the load's outcome.
        AdUtils.reportAdRequest(getAdParams().getAd());
    }
}
