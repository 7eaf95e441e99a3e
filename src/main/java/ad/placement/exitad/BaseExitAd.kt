package ad.placement.exitad

import ad.common.AdEvent
import ad.common.AdParams
import android.app.Activity

/** The ad of the dialog that asks before the app is left. provider: the placement kind (1, 2, 4 or 6). */
abstract class BaseExitAd(val adParams: AdParams, @JvmField val mActivity: Activity, listener: OnExitListener, provider: Int) : AdEvent() {

	init {
		adParams.setProvider(provider)
	}

	fun interface OnExitListener {
		/** The user chose to leave. */
		fun onExit()
	}
}
