/*
 * Holds one feed ad result from whichever ad provider served it, together with the id of that
 * provider. Each setAd overload fills its own field and overwrites mProviderId, and providerType
 * turns that id into a provider type through AdManager. The two list setters append to a queue,
 * and the matching getters hand the entries back out. release frees only the NativeAdUtil item.
 */
package ad.bean

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.garlatia.toutiao.ad.AdManager
import com.garlatia.toutiao.ad.AdsRsp
import com.huanxifin.sdk.rpc.Ad
import com.huanxifin.sdk.rpc.AdProviderType
import com.iBookStar.views.NativeAdUtil
import com.iflytek.voiceads.conn.NativeDataRef
import com.sogou.feedads.api.AdData

class FeedsAdData {
	var mAd: Ad? = null
	/**
	 * Defaults to 0 but may become null, because most setters take a nullable id; providerType
	 * reads null as 0.
	 */
	var mProviderId: Int? = 0
	var mTTAd: TTFeedAd? = null
	var mttAds: MutableList<TTFeedAd> = ArrayList()
	var mAdsBean: AdsRsp.Ad? = null
	var mSogouData: AdData? = null
	var mYmAd: NativeAdUtil.MNativeAdItem? = null
	var mXFAd: NativeDataRef? = null
	var mTTNativeExpressAd: MutableList<TTNativeExpressAd> = ArrayList()

	val providerType: AdProviderType?
		get() = AdManager.get().getProvider(mProviderId ?: 0)?.type

	/**
	 * Each overload clears no other field, so one instance can hold several ad kinds while
	 * mProviderId follows only the last call.
	 */
	fun setAd(ad: Ad, providerId: Int) {
		this.mAd = ad
		this.mProviderId = providerId
	}

	fun setAd(ttFeedAd: TTFeedAd, providerId: Int?) {
		this.mTTAd = ttFeedAd
		this.mProviderId = providerId
	}

	fun setAd(adsBean: AdsRsp.Ad, providerId: Int?) {
		this.mAdsBean = adsBean
		this.mProviderId = providerId
	}

	fun setAd(adData: AdData, providerId: Int?) {
		this.mSogouData = adData
		this.mProviderId = providerId
	}

	fun setAd(adData: NativeAdUtil.MNativeAdItem, providerId: Int?) {
		this.mYmAd = adData
		this.mProviderId = providerId
	}

	fun release() {
		// This does nothing when no NativeAdUtil item was set.
		mYmAd?.let { NativeAdUtil.getsInstance().release(it.adId) }
	}

	fun setAd(adData: NativeDataRef, providerId: Int?) {
		this.mXFAd = adData
		this.mProviderId = providerId
	}

	fun setTTAds(ads: List<TTFeedAd>, providerId: Int?) {
		// The ads are appended, so a second call grows the queue instead of replacing it.
		mttAds.addAll(ads)
		mProviderId = providerId
	}

	// Hands out queued ads in order; the last one stays and is returned again.
	val ttAd: TTFeedAd?
		get() {
			if (mttAds.size > 1)
				return mttAds.removeAt(0)
			else if (mttAds.size == 1)
				return mttAds[0]
			return null
		}

	fun setTTNativeExpressAd(ads: List<TTNativeExpressAd>, providerId: Int?) {
		mTTNativeExpressAd.addAll(ads)
		mProviderId = providerId
	}

	/**
	 * Same rule as ttAd: with three ads queued, reads give the first, the second, then the third
	 * every time.
	 */
	val ttNativeExpressAd: TTNativeExpressAd?
		get() {
			if (mTTNativeExpressAd.size > 1)
				return mTTNativeExpressAd.removeAt(0)
			else if (mTTNativeExpressAd.size == 1)
				return mTTNativeExpressAd[0]
			return null
		}
}
