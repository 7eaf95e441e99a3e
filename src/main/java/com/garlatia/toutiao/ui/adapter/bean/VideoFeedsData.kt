package com.garlatia.toutiao.ui.adapter.bean

import com.garlatia.toutiao.net.bean.news.FeedsData
import com.huanxifin.sdk.rpc.ContentType
import com.huanxifin.sdk.rpc.Feed

/** A backend feed (a video or an ad slot) of a recommended list. */
class VideoFeedsData(private val feed: Feed) : FeedsData(feed.id, feed.categoryId, feed.type == ContentType.CVideo,
        feed.type == ContentType.CNews, feed.url, feed.title, feed.imgUrl) {
    val isAd: Boolean get() = feed.type == ContentType.CAd
    val avatar: String get() = feed.avatar
    val author: String get() = feed.author
    val pv: Long get() = feed.pv

    fun getFeed(): Feed = feed
}
