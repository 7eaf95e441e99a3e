package com.garlatia.toutiao.ad

import ad.bean.FeedsAdData
import ad.placement.feeds.TTFeedsAd
import android.app.Activity
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.huanxifin.sdk.rpc.Ad
import com.huanxifin.sdk.rpc.AdPageType
import com.huanxifin.sdk.rpc.AdProviderType
import com.huanxifin.sdk.rpc.Feed

/** Loads feed ads for a page's rows and keeps the last loaded FeedsAdData per row key. */
class FeedsAdManager(page: AdPageType, private val activity: Activity) {
    private val ads = HashMap<Int, FeedsAdData>()
    private var expressViewWidth = 340f

    /** In dp; the height follows the ad. */
    fun setExpressViewWidth(width: Int) {
        expressViewWidth = width.toFloat()
    }

    /**
     * Only Jrtt (TT) ads are loaded: express ads, then native feed ads (ttAd) into the same data.
     * The listener hears of each load after it is kept.
     */
    fun requestFeed(key: Int, ad: Ad, listener: OnAdListener<FeedsAdData>) {
        if (AdManager.get().getProvider(ad)?.type != AdProviderType.Jrtt) return
        TTFeedsAd(ad, OnAdListener { data ->
            val slot = AdSlot.Builder().setCodeId(ad.placementId).setImageAcceptedSize(640, 320).setAdCount(3).build()
            TTAdSdk.getAdManager().createAdNative(activity).loadFeedAd(slot, object : TTAdNative.FeedAdListener {
                override fun onError(code: Int, message: String) = keep(key, data, listener)

                override fun onFeedAdLoad(feedAds: List<TTFeedAd>) {
                    data.setTTAds(feedAds, ad.providerId)
                    keep(key, data, listener)
                }
            })
        }, activity, expressViewWidth, 0f).requestAd(0)
    }

    private fun keep(key: Int, data: FeedsAdData, listener: OnAdListener<FeedsAdData>) {
        ads[key] = data
        listener.onGetAd(data)
    }

    fun getAd(key: Int): FeedsAdData? = ads[key]

    /** The row for an ad feed of a recommended list, or null when its ad has no provider. */
    fun getAd(feed: Feed): MultiItemEntity? {
        if (!feed.hasAd() || AdManager.get().getProvider(feed.ad) == null) return null
        val item = FeedAdItem(feed.ad)
        requestFeed(item.hashCode(), feed.ad) {
            item.data = it
            item.onLoad?.onGetAd(it)
        }
        return item
    }

    fun destroy() {
        ads.values.forEach { data -> data.mTTNativeExpressAd.forEach { it.destroy() } }
        ads.clear()
    }

    fun interface OnAdListener<T> {
        fun onGetAd(t: T)
    }
}
