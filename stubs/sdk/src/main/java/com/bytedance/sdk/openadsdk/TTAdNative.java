// Stands in for Pangle's TTAdNative: answers loads on the main thread with placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stub.sdk.Sdk;

public class TTAdNative {
    private static final String NO_CODE_ID = "no code id";
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, () -> listener.onError(-1, NO_CODE_ID),
                () -> listener.onNativeExpressAdLoad(ads(slot, () -> new TTNativeExpressAd(context))));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(slot, () -> listener.onError(-1, NO_CODE_ID),
                () -> listener.onFeedAdLoad(ads(slot, () -> new TTFeedAd(context))));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, () -> listener.onError(-1, NO_CODE_ID), () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            // Here the cached callback follows the load at once, while Pangle calls it only after
            // the video file has downloaded.
            listener.onRewardVideoCached();
        });
    }

    /** On the main thread: an empty code id fails, any other loads. */
    private static void answer(AdSlot slot, Runnable fail, Runnable load) {
        Sdk.post(() -> (Sdk.blank(slot.codeId) ? fail : load).run());
    }

    private static <T> List<T> ads(AdSlot slot, Supplier<T> make) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < slot.adCount; i++) ads.add(make.get());
        return ads;
    }
}
