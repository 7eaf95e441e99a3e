/*
 * Fetches a banner for a position from TTAdSdk and picks one of two request paths by placement
 * type. Type 3 goes to initTTBannerDataFeed, which loads one feed ad and fills its title,
 * description and first image into an inflated layout. It then registers that layout for click and
 * show tracking. Every other type goes to initTTBannerData, which loads express banner views and
 * renders them. Both paths settle the position through the base class's onSucceed and onFailed and
 * pass the view to mOnBannerAdListener. The express path also hands each ad with a view to an
 * optional OnResultAdData callback.
 */
package ad.placement.portraitbanner;

import ad.common.AdManager;
import ad.common.AdParams;
import ad.utils.AdUtils;
import ad.view.DraweeContentView;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dance.xgdance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲 banner广告
 */

public class TTPortraitBannerAd extends BasePortraitBannerAd {

    private static final String TAG = "TTPortraitBannerAd";

    public TTPortraitBannerAd(Context context, AdParams params, OnBannerAdListener onBannerAdListener) {
        super(context, params, onBannerAdListener);
        // Provider code 6 is written into the shared params.
        getAdParams().setProvider(6);
    }

    @Override
    public void requestAd(int positionId) {
        switch (getAdParams().getPlacementType()) {

            //信息流
            case 3:
                initTTBannerDataFeed(positionId);
                break;

            // Any placement type other than 3, including unknown ones, takes the express banner
            // path, so every call makes a request.
            default:
                initTTBannerData(positionId);
                break;
        }
    }

    /**
     * @Describe 穿山甲信息流广告
     */
    private void initTTBannerDataFeed(final int positionId) {
        TTAdNative mTTAdNative;
        // The layout is inflated before the request and captured by the listener, which fills it
        // in when the feed ad arrives.
        final View adMessageView = View.inflate(mContext, R.layout.fg_ry_head_ad_message, null);
        AdSlot adSlot;
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        // Asks for a single ad for the params' placement id, with deep links supported and images
        // accepted at 640 by 320.
        adSlot = new AdSlot.Builder()
                .setCodeId(getAdParams().getPlacementId()) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        //调用feed广告异步请求接口
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "onError" + message);
                // An SDK error settles the position as failed; the message is only logged.
                onFailed(positionId);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    onFailed(positionId);
                    return;
                }
                Log.i(TAG, "onFeedAdLoad! listSize = " + ads.size());

                // An empty list fails, but an invalid position ends in onSucceed, which settles it
                // without showing anything.
                if (!isValid(positionId)) {
                    onSucceed(positionId);
                    return;
                }

                // Only the first feed ad is used.
                TTFeedAd ad = ads.get(0);
                if (ad != null) {
                    onSucceed(positionId);
                    ((TextView) adMessageView.findViewById(R.id.tab_banner_title)).setText(ad.getTitle());
                    ((TextView) adMessageView.findViewById(R.id.tab_banner_content)).setText(ad.getDescription());
                    DraweeContentView contentView = adMessageView.findViewById(R.id.tad_banner_view);
                    // The image loads only when the list is non-empty and its first image reports
                    // itself valid; otherwise the layout is still shown, without an image.
                    if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                        TTImage image = ad.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            contentView.loadImage(image.getImageUrl());
                        }
                    }
                    // The whole layout is registered both as the click area and as the creative
                    // area, so a tap anywhere on it reaches the listener below.
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(adMessageView);
                    List<View> creativeViewList = new ArrayList<>();
                    creativeViewList.add(adMessageView);
                    ad.registerViewForInteraction((ViewGroup) adMessageView, clickViewList, creativeViewList,
                            new TTNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, TTNativeAd ad) {
                                    // A click on the ad shows a short toast and reports the click
                                    // with the params' ad. A creative-button click only shows a
                                    // toast and reports nothing.
                                    Toast.makeText(mContext, "广告被点击", Toast.LENGTH_SHORT).show();
                                    AdUtils.reportAdClickEvent(getAdParams().getAd());
                                }

                                @Override
                                public void onAdCreativeClick(View view, TTNativeAd ad) {
                                    Toast.makeText(mContext, "广告创意按钮被点击", Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                public void onAdShow(TTNativeAd ad) {
                                    // The show report is made when the SDK signals onAdShow, not
                                    // when the view is handed to the banner listener.
                                    AdUtils.reportAdShowEvent(getAdParams().getAd());
                                }
                            });
                    if (mOnBannerAdListener != null) {
                        mOnBannerAdListener.onGetView(adMessageView);
                        mOnBannerAdListener.onShow();
                    }

                } else {
                    onFailed(positionId);
                }

            }
        });

        // The request is reported right after loadFeedAd is called. This path reports through
        // AdUtils.reportAdRequest, while the express path uses AdManager.reportAdEventRequest.
        AdUtils.reportAdRequest(getAdParams().getAd());
    }

    /**
     * @Describe 穿山甲二方接口代理获取banner广告
     */
    private void initTTBannerData(final int positionId) {
        TTAdNative mTTAdNative;
        // If the params hold an empty placement id, a fixed code id is used instead. The express
        // view size and the image size are both 340 by 100.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(TextUtils.isEmpty(getAdParams().getPlacementId()) ? "900770756" : getAdParams().getPlacementId()) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(340, 100)//期望模板广告view的size,单位dp
                .setImageAcceptedSize(340, 100)//这个参数设置即可，不影响模板广告的size
                .build();

        // The request is reported before the SDK instance is created and the load begins.
        AdManager.get().reportAdEventRequest(getAdParams());
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mContext);
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                onFailed(positionId);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                // A null or empty list goes through onError, so it ends in onFailed.
                if (ads == null || ads.isEmpty()) {
                    onError(0, "error");
                    return;
                }

                // Every ad in the list is handled, not just the first, and null entries are
                // skipped without any callback.
                for (final TTNativeExpressAd ad : ads) {
                    if (ad == null)
                        continue;

                    final View adView = ad.getExpressAdView();

                    // An ad without a view goes through onError, which calls onFailed, and the
                    // loop continues. A list holding one viewless ad and one good ad can therefore
                    // settle the same position both ways.
                    if (adView == null) {
                        onError(0, "error");
                        continue;
                    }

                    // onSucceed runs before the validity check. The view is handed to the
                    // listener, and tracking is attached, only for a position that is still valid.
                    onSucceed(positionId);
                    if (isValid(positionId)) {
                        if (mOnBannerAdListener != null) {
                            mOnBannerAdListener.onGetView(adView);
                            mOnBannerAdListener.onShow();
                        }
                        // Clicks and impressions are reported through AdManager with the params,
                        // not through AdUtils as on the feed path.
                        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int i) {
                                AdManager.get().reportAdEventClick(getAdParams());
                            }

                            @Override
                            public void onAdShow(View view, int i) {
                                AdManager.get().reportAdEventImpression(getAdParams());
                            }

                            @Override
                            public void onRenderFail(View view, String s, int i) {

                            }

                            @Override
                            public void onRenderSuccess(View view, float v, float v1) {

                            }
                        });
                    }
                    // render and the OnResultAdData callback run for every ad that has a view,
                    // whether or not the position is still valid.
                    ad.render();

                    if (onResultAdData != null)
                        onResultAdData.resultAdData(ad, getAdParams());
                }
            }
        });
    }

    /**
     * An optional receiver for each express ad with a view; when it is null, no callback is made.
     * The field is read when each ad loads, so the value set before the SDK answers is the one
     * used.
     */
    private OnResultAdData onResultAdData;


    public void setOnResultAdData(OnResultAdData onResultAdData) {
        this.onResultAdData = onResultAdData;
    }

    /**
     * Receives an express ad together with the params of the request it came from.
     */
    public interface OnResultAdData {
        void resultAdData(TTNativeExpressAd ad, final AdParams adParams);
    }

}
