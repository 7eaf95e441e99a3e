package com.garlatia.toutiao.ui.fragment.news

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.huanxifin.sdk.rpc.Ad
import com.yilan.sdk.entity.MediaInfo

/** A video row of the short-video lists. */
class ShortVideoBean(val feed: MediaInfo) : MultiItemEntity {
    override fun getItemType() = 0
}

/** A feed-ad row of the short-video lists. */
class ShortVideoAdBean(val feed: Ad) : MultiItemEntity {
    override fun getItemType() = 1
}
