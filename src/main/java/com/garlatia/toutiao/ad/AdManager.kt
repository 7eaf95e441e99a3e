/*
 * Keeps the backend's ad list and provider list from one TaskAds answer and serves lookups from
 * them. Lookups find nothing until load's answer arrives, and each returns the first match.
 */
package com.garlatia.toutiao.ad

import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.grpc.api.TaskAds
import com.huanxifin.sdk.rpc.Ad
import com.huanxifin.sdk.rpc.AdListReply
import com.huanxifin.sdk.rpc.AdPageType
import com.huanxifin.sdk.rpc.AdProvider
import com.huanxifin.sdk.rpc.AdType

/** The backend's ad config: which ad each page shows for each ad type, and the providers. */
class AdManager private constructor() {
    private var ads: List<Ad> = emptyList()
    private var providers: List<AdProvider> = emptyList()

    fun load() {
        TaskAds().get(object : CallBack<AdListReply> {
            override fun response(t: AdListReply) {
                // Both lists are replaced together on each answer; an error keeps the previous
                // ones.
                ads = t.adsList
                providers = t.providersList
            }

            override fun onError(throwable: Throwable) {}
        })
    }

    /**
     * Null when no ad has this page and type.
     */
    fun getAd(page: AdPageType, type: AdType): Ad? = ads.firstOrNull { it.page == page && it.type == type }

    /**
     * Null for a null ad, or for an ad whose provider id is not in the list.
     */
    fun getProvider(ad: Ad?): AdProvider? = ad?.let { getProvider(it.providerId) }

    fun getProvider(id: Int): AdProvider? = providers.firstOrNull { it.id == id }

    companion object {
        private val instance = AdManager()

        @JvmStatic
        fun get() = instance
    }
}
