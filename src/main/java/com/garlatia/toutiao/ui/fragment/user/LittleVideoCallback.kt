package com.garlatia.toutiao.ui.fragment.user

import com.yilan.sdk.entity.MediaInfo
import com.yilan.sdk.ui.littlevideo.ILittleVideoView

/** The mine tab loads the little videos ahead and shows none of them. */
class LittleVideoCallback : ILittleVideoView {
    override fun onLittleVideos(refresh: Boolean, videos: List<MediaInfo>?) {}

    override fun onLittleVideoError(e: Throwable?) {}
}
