package ad.placement.loading;

import ad.common.AdEvent;
import ad.placement.splash.SplashAdParams;

import android.view.View;
import android.widget.RelativeLayout;

/** A loading-screen placement that shows its ad in the root view its caller gives. */
public abstract class BaseLoadingAd extends AdEvent {

    protected SplashAdListener mSplashAdListener;
    protected RelativeLayout mRootView;
    private final SplashAdParams mAdParams;

    /** provider: the placement kind of ad.common.AdManager.getProvider (2 GDT). */
    public BaseLoadingAd(SplashAdParams adParams, RelativeLayout rootView, int provider) {
        mAdParams = adParams;
        mRootView = rootView;
        adParams.setProvider(provider);
    }

    public SplashAdParams getAdParams() {
        return mAdParams;
    }

    public interface SplashAdListener {
        /** The loading screen is over (time up or skipped). */
        void finish();

        void getView(View adView);
    }
}
