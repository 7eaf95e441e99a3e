/*
 * Loads up to three native express ads for a feed slot, at the width and height passed to the
 * constructor. requestAd reports the request and then loads. An error or an empty result calls
 * onFailed(index). Otherwise it calls onSucceed(index) and hands all the ads to the listener in
 * one FeedsAdData.
 */
package ad.placement.feeds

import ad.bean.FeedsAdData
import ad.utils.AdUtils

import android.app.Activity
import android.util.Log

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.garlatia.toutiao.ad.FeedsAdManager
import com.huanxifin.sdk.rpc.Ad

class TTFeedsAd(ad: Ad, onAdListener: FeedsAdManager.OnAdListener<FeedsAdData>, val activity: Activity, private val expressViewWidth: Float, private val expressViewHeight: Float) : BaseFeedsAd() {

	init {
		// These base fields are read by initTTAd, so they must be set before requestAd.
		this.mAd = ad
		this.mListener = onAdListener
	}


	override fun requestAd(index: Int) {
		initTTAd(index)
	}

	private fun initTTAd(index: Int) {
		AdUtils.reportAdRequest(mAd)
		// setAdCount(3) is an upper bound; the callback may deliver fewer ads.
		TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(AdSlot.Builder().setCodeId(mAd?.placementId).setSupportDeepLink(true).setExpressViewAcceptedSize(expressViewWidth, expressViewHeight).setImageAcceptedSize(640, 320).setAdCount(3).build(), object : TTAdNative.NativeExpressAdListener {
			override fun onError(code: Int, message: String) {
				Log.e("==code==", message)
				onFailed(index)
			}

			override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
				if (ads.isNullOrEmpty()) {
					onFailed(index)
					return
				}
				// All returned ads share one FeedsAdData; readers take them in order through
				// ttNativeExpressAd.
				val data = FeedsAdData()
				// The provider id comes from mAd, and it is null when mAd is null.
				data.setTTNativeExpressAd(ads, mAd?.providerId)
				onSucceed(index)
				// Base success comes before delivery; with no listener the loaded ads are dropped.
				mListener?.onGetAd(data)

			}


		})
	}

}
