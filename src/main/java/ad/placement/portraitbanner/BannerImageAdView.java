/*
 * A FrameLayout that fetches and hosts one banner or big-image ad for a configurable page and ad
 * type. init and onStart post a refresh that builds the ad event list from the ad configuration
 * for the current page and type, passes it to an AdRequest and asks for the first ad. The ad
 * objects call back onGetView with the view to host and onShow to reveal it. Each refresh hides
 * the layout, so it appears only through onShow. onStop and onDestroy cancel the pending refresh,
 * and onDestroy also destroys a hosted GDT express view.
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

import com.garlatia.toutiao.ad.AdManager;
import com.huanxifin.sdk.rpc.Ad;
import com.huanxifin.sdk.rpc.AdPageType;
import com.huanxifin.sdk.rpc.AdProvider;
import com.huanxifin.sdk.rpc.AdType;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

public class BannerImageAdView extends FrameLayout implements BasePortraitBannerAd.OnBannerAdListener {

    private static final String TAG = "LehooAdBannerView";
    private Context mContext;
    private AdRequest mAdRequest = new AdRequest();
    private View mView;
    private OnViewListener mOnViewListener;
    //默认是新闻详情
    private AdPageType adPageType=AdPageType.NewsDetail;
    private AdType adType=AdType.BigAd;

    public BannerImageAdView(Context context) {
        super(context);
        this.mContext = context;
    }

    public BannerImageAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public BannerImageAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Takes effect the next time the refresh runs.
     */
    public void setAdPageType(AdPageType adPageType) {
        this.adPageType = adPageType;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    /**
     * No request is made until init or onStart is called, because the constructors only store the
     * context.
     */
    public void init() {
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Removing the runnable first keeps at most one refresh queued if init is called again.
        removeCallbacks(refreshAdRunnable);
        post(refreshAdRunnable);
        //默认设置成隐藏
        setVisibility(View.GONE);
    }

    private Runnable refreshAdRunnable = new Runnable() {
        @Override
        public void run() {
            mAdRequest.setAdEvents(fillPlayBannerAdEvents());

            mAdRequest.requestFirstAd();

            // There is no gone flag here: each refresh hides the layout, and only onShow makes it
            // visible.
            setVisibility(View.GONE);
        }
    };

    /**
     * Picks at most one event, for the configured page and type. Baidu gets placement type 4, Gdt
     * gets 5 and Jrtt none. The list is empty when the provider is null or its type has no case.
     */
    private ArrayList<AdEvent> fillPlayBannerAdEvents() {
        ArrayList<AdEvent> playBannerAdEvents = new ArrayList<>();

        Ad info=AdManager.get().getAd(adPageType, adType);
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
                    adParams.setPlacementType(5);
                    playBannerAdEvents.add(new GDTPortraitBannerAd(mContext, adParams, this));
                    break;
            }
        }
        return playBannerAdEvents;
    }


    /**
     * One event per non-null unit, in order. Type 2 units become a CustomPortraitBannerAd only
     * when their content type is 1. The rest are matched by getProvider's number: 1 to Baidu, 2 to
     * GDT, 4 to Platform and 6 to TT, with other numbers skipped. All carry page "player" and type
     * "banner", regardless of adPageType and adType.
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
        // Replaces any previous ad view, destroying it as onDestroy does.
        if (mView instanceof NativeExpressADView && mView != view) {
            ((NativeExpressADView) mView).destroy();
        }
        removeAllViews();
        mView = view;
        addView(mView);
    }

    /**
     * Every onStart cancels the queued refresh and requests again with the current page and type.
     */
    public void onStart() {
        removeCallbacks(refreshAdRunnable);
        post(refreshAdRunnable);
    }

    public void onStop() {
        removeCallbacks(refreshAdRunnable);
    }

    /**
     * Cancels the pending refresh and destroys the hosted view if it is a GDT express view.
     */
    public void onDestroy() {
        removeCallbacks(refreshAdRunnable);
        refreshAdRunnable = null;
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
