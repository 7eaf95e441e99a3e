/*
 * Requests one native feed ad from VLion's NativeManager and shows it as a banner with a title, a
 * description and the first image. initAd inflates the layout, reports the request and calls
 * requestFeeds with the application instance. The listener settles the position through onSucceed
 * or onFailed and hands the filled layout to mOnBannerAdListener. Clicks on the ad layout are
 * passed back to NativeManager.onClick, while the SDK's own click and exposure callbacks drive the
 * click and show reports.
 */
package ad.placement.portraitbanner;

import ad.common.AdParams;
import ad.utils.AdUtils;
import ad.view.DraweeContentView;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.vlion.ad.libs.gson.Gson;
import cn.vlion.ad.moudle.natives.NativeAdStatusChangeListener;
import cn.vlion.ad.moudle.natives.NativeListener;
import cn.vlion.ad.moudle.natives.NativeManager;
import cn.vlion.ad.moudle.natives.model.NativeAdStateData;
import cn.vlion.ad.moudle.natives.model.NativeFeeds;
import cn.vlion.ad.moudle.natives.model.NativeFeedsData;
import cn.vlion.ad.view.natives.NativeRelativeLayout;

import com.dance.xgdance.R;
import com.garlatia.toutiao.MyApplication;

/**
 * VLion信息流sdk
 *
 */

public class VLionPortraitBannerAd extends BasePortraitBannerAd {

    private static final String TAG = "VLionPortraitBannerAd";

    public VLionPortraitBannerAd(Context context, AdParams params, OnBannerAdListener onBannerAdListener) {
        super(context, params, onBannerAdListener);
        // Provider code 6 is written into the shared params.
        getAdParams().setProvider(6);
    }


    @Override
    public void requestAd(int positionId) {
        initAd(positionId);
    }

    private void initAd(int positionId) {

        final View adMessageView = View.inflate(mContext, R.layout.fg_ry_head_ad_message_vlion, null);

        // The placement id from the params serves as the ad id for the SDK request.
        String adId = getAdParams().getPlacementId();

        // The request is reported before requestFeeds is called.
        AdUtils.reportAdRequest(getAdParams().getAd());
        // The request is given the application instance as its context, not mContext.
        NativeManager.getInstance().requestFeeds(MyApplication.instance, adId, new NativeListener<NativeFeedsData>() {
            @Override
            public void onRequestSuccess(NativeFeedsData nativeFeedsData) {
                // Missing data, or data without a native ad, settles the position as failed before
                // anything is filled in.
                if (nativeFeedsData == null || nativeFeedsData.getNativead() == null) {
                    onFailed(positionId);
                    return;
                }
                // The whole response is serialized to JSON for this log line.
                Log.e(TAG, "数据获取成功 adId:" + nativeFeedsData.getTagid() + "," + new Gson().toJson(nativeFeedsData));
                NativeFeeds item = nativeFeedsData.getNativead();
                // No isValid check is made on this path, so success is reported and the view
                // handed over for any response that has a native ad.
                onSucceed(positionId);
                ((TextView) adMessageView.findViewById(R.id.tab_banner_title)).setText(item.getTitle());
                ((TextView) adMessageView.findViewById(R.id.tab_banner_content)).setText(item.getDesc());
                DraweeContentView contentView = adMessageView.findViewById(R.id.tad_banner_view);
                // Only the first image is loaded.
                if (item.getImg() != null && !item.getImg().isEmpty()) {
                    contentView.loadImage(item.getImg().get(0).getUrl());
                }
                // The click listener sits on this NativeRelativeLayout and forwards the monitor
                // event that the layout recorded, along with the feed data. The status change
                // callback is left empty.
                NativeRelativeLayout adlayout = adMessageView.findViewById(R.id.ad_layout);

                // native模板绑定点击事件，请务必实现该操作
                adlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NativeManager.getInstance().onClick(adMessageView.getRootView().getContext(),
                                nativeFeedsData, adlayout.getMonitorEvent(), new NativeAdStatusChangeListener() {
                                    @Override
                                    public void onAdStatusChange(NativeAdStateData nativeAdStateData) {

                                    }
                                });
                    }
                });

                // The view is handed over after the click listener is bound, so it is clickable as
                // soon as it is shown.
                if (mOnBannerAdListener != null) {
                    mOnBannerAdListener.onGetView(adMessageView);
                    mOnBannerAdListener.onShow();
                }

            }

            @Override
            public void onRequestFailed(String adId, int code, String message) {
                // A failed request settles the position as failed before the details are logged.
                onFailed(positionId);
                Log.e(TAG, "数据加载失败 : code = " + code + " , message = " + message + ",adId:" + adId);
            }

            @Override
            public void onShowSuccess() {
                Log.e(TAG, "onShowSuccess");
            }

            @Override
            public void onShowFail() {
                Log.e(TAG, "onShowFailed: ");
            }

            @Override
            public void onClick() {
                // Click and exposure reports use the params' ad; the show success and show failure
                // callbacks only log.
                AdUtils.reportAdClickEvent(getAdParams().getAd());
                Log.e(TAG, "onBannerClicked");
            }

            @Override
            public void onExposure() {
                AdUtils.reportAdShowEvent(getAdParams().getAd());
                Log.e(TAG, "onExposure");
            }

        });
    }
}
