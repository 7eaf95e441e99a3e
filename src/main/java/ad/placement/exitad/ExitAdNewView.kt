/*
 * initView builds the ad container and the dialog around it; show and dismissDialog act on that
 * dialog, so they do nothing until initView has run.
 */
package ad.placement.exitad

import android.app.Activity
import android.app.AlertDialog
import android.widget.FrameLayout

/** The exit dialog: the ad above a leave and a stay button. */
class ExitAdNewView(private val activity: Activity, private val listener: BaseExitAd.OnExitListener) {
	/**
	 * Reading this before initView throws, since it is lateinit.
	 */
	lateinit var adContentView: FrameLayout
		private set
	private var dialog: AlertDialog? = null

	fun initView() {
		adContentView = FrameLayout(activity)
		dialog = AlertDialog.Builder(activity).setView(adContentView)
				.setPositiveButton("退出") { _, _ -> listener.onExit() }
				.setNegativeButton("取消", null)
				.create()
	}

	fun show() = dialog?.show()

	fun dismissDialog() = dialog?.dismiss()
}
