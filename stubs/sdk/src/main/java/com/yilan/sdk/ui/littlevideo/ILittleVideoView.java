// Stands in for the Yilan video SDK's little-video view: receives the presenter's pages.
package com.yilan.sdk.ui.littlevideo;

import com.yilan.sdk.entity.MediaInfo;

import java.util.List;

public interface ILittleVideoView {
    void onLittleVideos(boolean refresh, List<MediaInfo> videos);

    void onLittleVideoError(Throwable e);
}
