package com.garlatia.toutiao.ad

import ad.bean.FeedsAdData
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.huanxifin.sdk.rpc.Ad

/**
 * An ad row of a recommended list (FeedsAdManager.getAd(feed)). For a Jrtt ad, data is set once
 * its feed ads have loaded, then onLoad is called; other providers show the ad's own creative.
 */
class FeedAdItem(val ad: Ad) : MultiItemEntity {
    var data: FeedsAdData? = null
    var onLoad: FeedsAdManager.OnAdListener<FeedsAdData>? = null

    override fun getItemType() = TYPE

    companion object {
        const val TYPE = 99
    }
}
