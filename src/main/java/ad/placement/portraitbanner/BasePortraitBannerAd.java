package ad.placement.portraitbanner;

import ad.common.AdEvent;
import ad.common.AdParams;

import android.content.Context;
import android.view.View;

/** A banner placement: asks its network for an ad and hands the ad's view to the listener. */
public abstract class BasePortraitBannerAd extends AdEvent {

    protected Context mContext;
    protected OnBannerAdListener mOnBannerAdListener;
    private final AdParams mAdParams;

    public BasePortraitBannerAd(Context context, AdParams adParams, OnBannerAdListener onBannerAdListener) {
        mContext = context;
        mAdParams = adParams;
        mOnBannerAdListener = onBannerAdListener;
    }

    public AdParams getAdParams() {
        return mAdParams;
    }

    public interface OnBannerAdListener {
        void onShow();

        void onGetView(View view);
    }
}
