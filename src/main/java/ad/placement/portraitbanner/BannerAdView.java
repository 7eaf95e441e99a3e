/*
 * A FrameLayout that fetches and hosts one banner ad for the app-level banner slot. init and
 * onStart post a refresh that builds the ad event list from the ad configuration, hands it to an
 * AdRequest and asks for the first ad. The ad objects get this view as their listener and call
 * back onGetView with the view to host and onShow when it should appear. onStop and onDestroy
 * cancel any pending refresh, and onDestroy also destroys a hosted GDT express view.
 */
package ad.placement.portraitbanner;

import ad.common.AdEvent;
import ad.common.AdParams;
import ad.common.AdRequest;
import ad.placement.banner.BannerAdParams;
import ad.protocol.AdBeanX;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.garlatia.toutiao.ad.AdManager;
import com.huanxifin.sdk.rpc.Ad;
import com.huanxifin.sdk.rpc.AdPageType;
import com.huanxifin.sdk.rpc.AdProvider;
import com.huanxifin.sdk.rpc.AdType;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

public class BannerAdView extends FrameLayout implements BasePortraitBannerAd.OnBannerAdListener {

    private static final String TAG = "LehooAdBannerView";
    private Context mContext;
    /**
     * One AdRequest is reused for every refresh, and each run replaces its event list before
     * requesting.
     */
    private AdRequest mAdRequest = new AdRequest();
    private TTNativeExpressAd myAdData;
    private View mView;
    private OnViewListener mOnViewListener;
    /**
     * Defaults to true, so a refresh leaves the layout GONE until an ad calls onShow.
     */
    private boolean isGone = true;
    private AdParams myAdParams;

    public BannerAdView(Context context) {
        super(context);
        this.mContext = context;
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * No request is made until init or onStart is called, because the constructors only store the
     * context.
     */
    public void init() {
        //---------------- 开始 播放页宣传位（banner） 的自定义view -----------------
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Removing the runnable first keeps at most one refresh queued if init is called again.
        removeCallbacks(refreshAdRunnable);
        post(refreshAdRunnable);
        //---------------- 结束 播放页宣传位（banner） 的自定义view -----------------
        //默认设置成隐藏
        setVisibility(View.GONE);
    }

    private Runnable refreshAdRunnable = new Runnable() {
        @Override
        public void run() {
            mAdRequest.setAdEvents(fillPlayBannerAdEvents());

            mAdRequest.requestFirstAd();

            // With isGone at its default of true, this hides the layout after each request.
            // setGone(false) keeps it visible instead.
            setVisibility(isGone ? View.GONE : View.VISIBLE);
        }
    };

    /**
     * Builds at most one event, from the provider configured for the App page and the Banner type.
     * Baidu and Gdt set placement type 4 before their ad is created, and Jrtt leaves it unset. A
     * null provider, or a provider type with no case here, yields an empty list.
     */
    private ArrayList<AdEvent> fillPlayBannerAdEvents() {
        ArrayList<AdEvent> playBannerAdEvents = new ArrayList<>();

        Ad info=AdManager.get().getAd(AdPageType.App, AdType.Banner);
        AdProvider provider=AdManager.get().getProvider(info);
        if (provider!=null){
            BannerAdParams adParams = new BannerAdParams();
            adParams.setAd(info,provider);
            switch (provider.getType()) {
                case Baidu:
                    Log.i("yian","banner baidu");
                    adParams.setPlacementType(4);
                    playBannerAdEvents.add(new BaiduPortraitBannerAd(mContext, adParams, this));
                    break;
                case Jrtt:
                    Log.i("yian","banner tt");
                    playBannerAdEvents.add(new TTPortraitBannerAd(mContext, adParams, this));
                    break;
                case Gdt:
                    Log.i("yian","banner gdt");
                    adParams.setPlacementType(4);
                    playBannerAdEvents.add(new GDTPortraitBannerAd(mContext, adParams, this));
                    break;
            }
        }
        return playBannerAdEvents;
    }


    /**
     * Builds one event per unit, in the units' order, and skips null units. A unit of type 2 is
     * custom and becomes a CustomPortraitBannerAd only when its content type is 1. Every other
     * unit is matched by the number getProvider returns for its provider id: 1, 2, 4 and 6 give
     * the Baidu, GDT, Platform and TT ads, and other numbers are skipped. For units [null, custom
     * with content type 1, provider mapped to 2], the list is [CustomPortraitBannerAd,
     * GDTPortraitBannerAd].
     */
    private ArrayList<AdEvent> fillPlayBannerAdEvents(AdBeanX.ConfigsBean.AdBean adBean) {
        ArrayList<AdEvent> playBannerAdEvents = new ArrayList<>();
        List<AdBeanX.ConfigsBean.AdBean.UnitsBean> units = adBean.getUnits();
        for (AdBeanX.ConfigsBean.AdBean.UnitsBean unit : units) {
            if (unit == null) {
                continue;
            }
            AdParams adParams = new AdParams()
                    .setUnitsBean(unit)
                    .setPage("player")
                    .setType("banner")
                    .setAdId(adBean.getId());
            if (unit.getType() == 2) {
                if (unit.getCustomBean().getContent_type() == 1) {
                    playBannerAdEvents.add(new CustomPortraitBannerAd(unit, mContext, adParams, this));
                }
                // Custom units never reach the provider switch, whatever their content type.
                continue;
            }

            switch (ad.common.AdManager.get().getProvider(unit.getProvider_id())) {
                case 1:
                    playBannerAdEvents.add(new BaiduPortraitBannerAd(mContext, adParams, this));
                    break;
                case 4:
                    playBannerAdEvents.add(new PlatformPortraitBannerAd(mContext, adParams, this));
                    break;
                case 2:
                    playBannerAdEvents.add(new GDTPortraitBannerAd(mContext, adParams, this));
                    break;
                case 6:
                    playBannerAdEvents.add(new TTPortraitBannerAd(mContext, adParams, this));
                    break;
                default:
                    break;
            }
        }
        return playBannerAdEvents;
    }

    /**
     * Read only when a refresh runs, so a change takes effect on the next init or onStart.
     */
    public void setGone(boolean gone) {
        isGone = gone;
    }

    @Override
    public void onShow() {
        // The outside listener hears about visibility before the layout itself turns visible.
        if (null != mOnViewListener) {
            mOnViewListener.onVisible(true);
        }
        setVisibility(View.VISIBLE);
    }

    public void showBannerAd(View adView) {

    }

    @Override
    public void onGetView(View view) {
        // Only one ad view is hosted at a time. The previous one is removed and, as in onDestroy,
        // destroyed if it is a NativeExpressADView.
        if (mView instanceof NativeExpressADView && mView != view) {
            ((NativeExpressADView) mView).destroy();
        }
        removeAllViews();
        mView = view;
        addView(mView);
    }

    /**
     * Cancels any queued refresh and queues a new one, so every onStart triggers a fresh request.
     */
    public void onStart() {
        removeCallbacks(refreshAdRunnable);
        post(refreshAdRunnable);
    }

    public void onStop() {
        removeCallbacks(refreshAdRunnable);
    }

    /**
     * Cancels the pending refresh and releases the hosted view if onGetView last added a GDT
     * express view.
     */
    public void onDestroy() {
        removeCallbacks(refreshAdRunnable);
        refreshAdRunnable = null;
        if (null != myAdData) {
            myAdData.destroy();
        }
        if (null != mView) {
            if (mView instanceof NativeExpressADView) {
                ((NativeExpressADView) mView).destroy();
            }
        }
    }

    public void setOnViewListener(OnViewListener onViewListener) {
        this.mOnViewListener = onViewListener;
    }

    public interface OnViewListener {
        void onVisible(boolean visible);
    }
}
