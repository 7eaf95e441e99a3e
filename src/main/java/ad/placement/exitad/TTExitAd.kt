/*
 * Shows a single native express ad in an exit dialog. requestAd passes the placement ad to
 * initPlatformAd, which reports the request and asks the SDK for one ad. The load callback reports
 * onFailed or onSucceed to BaseExitAd under the same index. On success it calls
 * showQuitPlayingDialog, which puts the ad's view into ExitAdNewView, renders the ad and shows the
 * dialog. Show and click events are reported through AdUtils.
 */
package ad.placement.exitad

import ad.common.AdParams
import ad.utils.AdUtils

import android.app.Activity
import android.util.Log
import android.view.View

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.huanxifin.sdk.rpc.Ad

class TTExitAd(exitPlayAdParams: AdParams, activity: Activity, listener: BaseExitAd.OnExitListener) : BaseExitAd(exitPlayAdParams, activity, listener, 4) {
	/**
	 * One view per instance, so every load reuses the same dialog.
	 */
	private val mExitAdView: ExitAdNewView = ExitAdNewView(activity, listener)

	override fun requestAd(index: Int) {
		// adParams.ad must be set before requestAd; a null value throws here, outside the try in
		// initPlatformAd.
		initPlatformAd(mActivity, index, adParams.ad!!)
	}

	fun initPlatformAd(activity: Activity, index: Int, ad: Ad) {
		try {
			// The request is counted before loading, so loads that fail still add to it.
			AdUtils.reportAdRequest(ad)
			// Only one ad of 265 by 149 is asked for, and only the first one returned is shown.
			TTAdSdk.getAdManager().createAdNative(activity).loadNativeExpressAd(AdSlot.Builder()
					.setCodeId(ad.placementId).setSupportDeepLink(true).setExpressViewAcceptedSize(265.0f, 149.0f).setImageAcceptedSize(640, 320).setAdCount(1).build(), object : TTAdNative.NativeExpressAdListener {
				override fun onError(code: Int, message: String) {
					Log.e("==code==", message)
					onFailed(index)
				}

				override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
					if (ads.isNullOrEmpty()) {
						onFailed(index)
						return
					}
					// Success is reported before the dialog is built, so the base class sees
					// success even if showing it throws.
					onSucceed(index)
					showQuitPlayingDialog(ad, ads[0])
				}
			})
		} catch (ignored: Exception) {
		}
	}


	fun showQuitPlayingDialog(ad: Ad, ttNativeExpressAd: TTNativeExpressAd) {
		try {
			// initView has to run first so that adContentView exists to receive the ad view.
			mExitAdView.initView()
			mExitAdView.adContentView.addView(ttNativeExpressAd.expressAdView)
			// The listener is attached before render() so the render and show callbacks reach it; the
			// show is reported from onAdShow.
			ttNativeExpressAd.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
				override fun onAdClicked(view: View?, type: Int) {
					AdUtils.reportAdClickEvent(ad)
					// The click is reported before the dialog closes.
					mExitAdView.dismissDialog()
				}

				override fun onRenderSuccess(view: View?, width: Float, height: Float) {
				}

				override fun onAdShow(view: View?, type: Int) {
					AdUtils.reportAdShowEvent(ad)
				}

				override fun onRenderFail(view: View?, msg: String?, code: Int) {

				}
			})


			ttNativeExpressAd.render()
			mExitAdView.show()
		} catch (e: Exception) {
			// A failure here is only printed, and no dialog appears.
			e.printStackTrace()
		}
	}


	companion object {
		private const val TAG = "SSPExitAd"
	}
}
