package ad.utils

import android.content.Context
import android.view.View
import com.garlatia.toutiao.grpc.api.TaskAdEvent
import com.garlatia.toutiao.route.RouterManager
import com.huanxifin.sdk.rpc.Ad
import com.huanxifin.sdk.rpc.AdEventType
import java.net.HttpURLConnection
import java.net.URL
import ad.bean.Ad as SspAd

/**
 * Reports an ad's request, show and click: a backend ad to the backend, an SSP ad and a custom
 * unit through their tracking URLs. Opens landing pages.
 */
object AdUtils {

	private val GDT_MACROS = listOf("__DOWN_X__", "__DOWN_Y__", "__UP_X__", "__UP_Y__")

	@JvmStatic
	fun reportAdRequest(ad: Ad?) = report(ad, AdEventType.Request)

	@JvmStatic
	fun reportAdShowEvent(ad: Ad?) = report(ad, AdEventType.Show)

	@JvmStatic
	fun reportAdClickEvent(ad: Ad?) = report(ad, AdEventType.Click)

	@JvmStatic
	fun reportAdShowEvent(ad: SspAd?) = reportAdShowEvent(ad?.imprUrls)

	@JvmStatic
	fun reportAdClickEvent(ad: SspAd?) = reportAdClickEvent(ad?.clickUrls)

	@JvmStatic
	fun reportAdShowEvent(urls: List<String>?) = track(urls)

	@JvmStatic
	fun reportAdClickEvent(urls: List<String>?) = track(urls)

	private fun report(ad: Ad?, type: AdEventType) {
		if (ad != null) TaskAdEvent().report(ad.id, type, null)
	}

	/** Plain GETs off the main thread; a URL that fails is dropped. */
	private fun track(urls: List<String>?) {
		if (urls.isNullOrEmpty()) return
		Thread {
			for (url in urls) {
				runCatching { (URL(url).openConnection() as HttpURLConnection).run { responseCode; disconnect() } }
			}
		}.start()
	}

	@JvmStatic
	fun loadLandUrl(ad: Ad, context: Context?) = RouterManager.handleScheme(ad.landingUrl)

	/** Every jump type opens its URL the same way (web page, app route or reader). */
	@JvmStatic
	fun loadLandUrl(jumpUrl: String?, jumpType: Int, context: Context?) = RouterManager.handleScheme(jumpUrl)

	@JvmStatic
	fun loadAdClickEvent(ad: SspAd?, context: Context?) = RouterManager.handleScheme(ad?.landing)

	/** A GDT ad's click URLs carry the click position as macros. */
	@JvmStatic
	fun isGdt(ad: SspAd?) = ad != null && ad.clickUrls.any { url -> GDT_MACROS.any { it in url } }

	/** Fills the position macros with the centre of the clicked view. */
	@JvmStatic
	fun inflateUrlWithPosition(ad: SspAd, view: View) {
		val x = (view.width / 2).toString()
		val y = (view.height / 2).toString()
		ad.clickUrls = ad.clickUrls.map {
			it.replace(GDT_MACROS[0], x).replace(GDT_MACROS[1], y).replace(GDT_MACROS[2], x).replace(GDT_MACROS[3], y)
		}
	}
}
