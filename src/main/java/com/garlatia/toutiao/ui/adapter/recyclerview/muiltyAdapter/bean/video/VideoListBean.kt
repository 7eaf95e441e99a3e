/*
 * Wraps an optional VideoFeedsData as a row with item type 0, which VideoListAdapter maps to its
 * video layout.
 */
package com.garlatia.toutiao.ui.adapter.recyclerview.muiltyAdapter.bean.video

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.garlatia.toutiao.ui.adapter.bean.VideoFeedsData

/** A video row of VideoListAdapter. */
class VideoListBean(val video: VideoFeedsData?) : MultiItemEntity {
    override fun getItemType() = TYPE

    companion object {
        const val TYPE = 0
    }
}
