// Stands in for VLion's reward-video manager: the video plays through on the main thread (start, finish, close).
package cn.vlion.ad.moudle.video;

import android.content.Context;
import android.view.View;

import stub.sdk.Sdk;

public class VideoManager {
    private static final VideoManager INSTANCE = new VideoManager();

    public static VideoManager getInstance() {
        return INSTANCE;
    }

    /** The placeholder has one form, so the scaling mode is not kept. */
    public void setAdScalingModel(int model) {
    }

    public View getVLionVideoView(Context context, String adId, VideoViewListener listener) {
        String id = adId == null ? "" : adId;
        View view = Sdk.adView(context);
        view.setOnClickListener(v -> listener.onVideoClicked(id));
        Sdk.post(() -> {
            if (Sdk.blank(id)) {
                listener.onRequestFailed(id, -1, "no ad id");
                return;
            }
            listener.onVideoPlayStart(id);
            listener.onVideoFinish(id);
            listener.onVideoClosed(id);
        });
        return view;
    }
}
