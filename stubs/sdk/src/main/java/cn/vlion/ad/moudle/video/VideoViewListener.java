// Stands in for VLion's reward-video listener.
package cn.vlion.ad.moudle.video;

/**
 * Reward-video callbacks, each given the placement id.
 */
public interface VideoViewListener {
    void onVideoPlayStart(String adId);

    void onVideoPlayFailed(String adId, int errorCode, String errorMsg);

    void onVideoClosed(String adId);

    void onVideoClicked(String adId);

    void onVideoFinish(String adId);

    void onRequestFailed(String adId, int errorCode, String errorMsg);
}
