// Stands in for Baidu's reward video: load answers on the main thread; show plays through (show, completion, close).
package com.baidu.mobads.rewardvideo;

import android.content.Context;

import stub.sdk.Sdk;

public class RewardVideoAd {
    private final String placementId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String placementId, RewardVideoAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public interface RewardVideoAdListener {
        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        Sdk.post(() -> {
            if (Sdk.blank(placementId)) {
                listener.onAdFailed("no placement id");
                return;
            }
            ready = true;
            listener.onVideoDownloadSuccess();
        });
    }

    /** Plays once a load has succeeded (a show right after load() waits for it); otherwise does nothing. */
    public void show() {
        Sdk.post(() -> {
            if (!ready) return;
            ready = false;
            listener.onAdShow();
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    // The stand-in plays at once, so there is nothing to pause or resume.
    public void pause() {
    }

    public void resume() {
    }
}
