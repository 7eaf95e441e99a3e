/*
 * Builds the loading-ad layout and runs its skip countdown. The constructor inflates the layout
 * and looks up its child views once. Callers then attach getView, put an ad into getAdContainer
 * and call showAdTimer, which posts a self-reposting runnable on the root view. The countdown and
 * a tap on the timer text both end in the listener's finish, so setSplashAdListener must be called
 * before the timer runs out for finish to be delivered.
 */
package ad.placement.loading;

import ad.view.DraweeContentView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dance.xgdance.R;

public class LoadingAdView {

    private final Context mContext;
    private RelativeLayout mRootView;
    private TextView mAdTimerText;
    private FrameLayout mAdContainer;
    private TextView mAdSkipText;
    private TextView mAdMark;
    private DraweeContentView adContentView;
    private ImageView adLogo;
    /**
     * May stay null, and every finish call checks it first.
     */
    private BaseLoadingAd.SplashAdListener mSplashAdListener;

    public LoadingAdView(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflated with no parent, so the XML root's layout attributes are not applied and the
        // parent that adds this view supplies its own.
        mRootView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.activity_loading_ad, null, false);
        mAdContainer = mRootView.findViewById(R.id.splash_ad_container);
        mAdContainer.setVisibility(View.VISIBLE);
        mAdTimerText = mRootView.findViewById(R.id.tv_timer);
        mAdSkipText = mRootView.findViewById(R.id.tv_skip);
        mAdMark = mRootView.findViewById(R.id.ad_mark);
        adContentView=mRootView.findViewById(R.id.ad_content_view);
        adLogo=mRootView.findViewById(R.id.ad_logo);
    }

    public RelativeLayout getView() {
        return mRootView;
    }

    public ViewGroup getAdContainer() {
        return mAdContainer;
    }


    /**
     * Counts down from allTime seconds. Tapping the timer text stops the count and finishes at
     * once.
     */
    public void showAdTimer(int allTime) {
        mAdTimerText=mRootView.findViewById(R.id.tv_timer);
        // A tap cancels the pending tick before finishing, so the countdown cannot call finish a
        // second time.
        mAdTimerText.setOnClickListener(v -> {
            mRootView.removeCallbacks(mRunnable);
            if (mSplashAdListener != null) {
                mSplashAdListener.finish();
            }
        });
        mAdTimerText.setVisibility(View.VISIBLE);
        mAdSkipText.setVisibility(View.VISIBLE);
        mCounter = allTime;
        // Removing any pending tick first makes a repeated call restart the count rather than run
        // two countdowns at once.
        mRootView.removeCallbacks(mRunnable);
        mRootView.post(mRunnable);

    }

    private int mCounter;
    // Counts down once per second, then finishes the splash
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // With allTime 5, the text shows 5, 4, 3, 2, 1 and 0 one second apart. The next run
            // sees -1 and finishes, about six seconds after the first post.
            if (mCounter >= 0) {
                mAdTimerText.setText("点击跳过" + String.valueOf(mCounter));
                mCounter--;
                mRootView.postDelayed(mRunnable, 1000);
            } else {
                if (mSplashAdListener != null) {
                    mSplashAdListener.finish();
                }
            }
        }
    };

    /**
     * Sets the timer text to the bare number without the skip label, and leaves the countdown
     * untouched.
     */
    public void onTick(int timer) {
        mAdTimerText.setVisibility(View.VISIBLE);
        mAdTimerText.setText(String.valueOf(timer));
    }

    /**
     * Hosts image ads loaded through loadImage, separate from the container that holds SDK views.
     */
    public DraweeContentView getAdContentView() {
        return adContentView;
    }
    public void showGdtLogo(){
        adLogo.setVisibility(View.VISIBLE);
        adLogo.setImageDrawable(mRootView.getResources().getDrawable(R.drawable.gdt_logo));
    }
    public void showBaiduLogo(){
        adLogo.setVisibility(View.VISIBLE);
        adLogo.setImageDrawable(mRootView.getResources().getDrawable(R.drawable.baidu_logo));
    }
    public void loadImage(String url){
        adContentView.setVisibility(View.VISIBLE);
        adContentView.loadImage(url);
    }
    public void setSplashAdListener(BaseLoadingAd.SplashAdListener splashAdListener) {
        mSplashAdListener = splashAdListener;
    }
}
