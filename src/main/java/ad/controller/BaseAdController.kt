package ad.controller

import ad.PlatformAdParams
import ad.bean.Ad
import ad.view.AdFinishEvent
import ad.view.DraweeContentView
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dance.xgdance.R
import com.garlatia.toutiao.utils.ABPreferenceUtils
import com.google.gson.Gson
import java.net.URL
import java.net.URLEncoder

/**
 * Asks the SSP for one ad (GET <ssp base>/ad), loads its image into the content view and answers
 * on the main thread. The base is the setting KEY_SSP_URL, by default the string ssp_url.
 */
class BaseAdController(private val context: Context) {
	var adData: Ad? = null
		private set
	var contentView: DraweeContentView? = null
	var platformAdParams: PlatformAdParams? = null
	var controllerListener: BaseAdControllerListener<Ad>? = null

	fun requestData() {
		val p = platformAdParams ?: return
		val base = ABPreferenceUtils.getStringParam(KEY_SSP_URL, context.getString(R.string.ssp_url))
		val query = mapOf("placement" to p.adPlacementId, "type" to p.adType, "key" to p.appKey, "html5" to p.html5,
				"gdt" to p.gdt, "deeplink" to p.isSupportDeeplink).entries.joinToString("&") { "${it.key}=${URLEncoder.encode("${it.value ?: ""}", "UTF-8")}" }
		val main = Handler(Looper.getMainLooper())
		Thread {
			val ad = runCatching { Gson().fromJson(URL("$base/ad?$query").readText(), Ad::class.java) }.getOrNull()
			main.post {
				adData = ad
				if (ad?.image == null) {
					controllerListener?.onFinish(AdFinishEvent())
				} else {
					contentView?.loadImage(ad.image)
					controllerListener?.onReceiveMaterial()
				}
			}
		}.start()
	}

	companion object {
		const val KEY_SSP_URL = "ssp_url"
	}
}
