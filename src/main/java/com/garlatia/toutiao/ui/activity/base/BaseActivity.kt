/*
 * Base for the app's activities: onCreate inflates the subclass's layout, sets it as content and
 * passes the root to initView, so a subclass that overrides setContentView finishes its own setup
 * before initView runs. One progress dialog is built lazily and shared by showDialog and
 * dismissDialog, and onDestroy dismisses it. While the login page is open, checkLogin keeps the
 * callback, and onActivityResult hands it the outcome once.
 */
package com.garlatia.toutiao.ui.activity.base

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.garlatia.toutiao.ui.activity.other.LoginActivity
import com.garlatia.toutiao.utils.UserInfoUtil
import com.huanxifin.sdk.rpc.User

/** Sets the content layout, then hands its root to initView. */
abstract class BaseActivity : AppCompatActivity() {

    private var dialog: Dialog? = null
    private var loginCallBack: CheckLoginCallBack? = null

    abstract fun getContentLayout(): Int

    abstract fun initView(rootView: View, savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a null parent, the layout root's own layout_ attributes are not applied; the same
        // root object goes to both setContentView and initView.
        val root = layoutInflater.inflate(getContentLayout(), null)
        setContentView(root)
        initView(root, savedInstanceState)
    }

    /** Transparent status bar with dark icons over the page; [view] (default: the page) keeps clear of it. */
    fun setStatusBarImmersive(view: View?) {
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        (view ?: findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0))?.fitsSystemWindows = true
    }

    fun showDialog() {
        // The dialog is built on first use and then reused, so repeated calls show the same dialog
        // instead of stacking new ones.
        val shown = dialog ?: Dialog(this).apply { setContentView(ProgressBar(context)) }
        dialog = shown
        shown.show()
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun toast(msg: String?) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    fun setUser(user: User) = UserInfoUtil.setUser(user)

    /** Signed in: loginSuccess now; otherwise login opens and its result decides. */
    fun checkLogin(callBack: CheckLoginCallBack) {
        if (UserInfoUtil.isLogin()) return callBack.loginSuccess()
        // Only one pending callback is held, so a second checkLogin before the result arrives
        // replaces the first.
        loginCallBack = callBack
        @Suppress("DEPRECATION")
        startActivityForResult(Intent(this, LoginActivity::class.java), REQUEST_LOGIN)
    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_LOGIN) return
        // The field lives only in memory, so if the activity was recreated while login was open,
        // the callback is null and the result is ignored.
        val callBack = loginCallBack ?: return
        // Cleared before the call so that the same callback cannot be invoked twice.
        loginCallBack = null
        if (resultCode == Activity.RESULT_OK) callBack.loginSuccess() else callBack.loginFailed()
    }

    override fun onDestroy() {
        dismissDialog()
        super.onDestroy()
    }

    fun interface CheckLoginCallBack {
        fun loginSuccess()
        /**
         * Because loginFailed defaults to doing nothing, a lambda is enough for callers that only
         * care about success.
         */
        fun loginFailed() {}
    }

    companion object {
        private const val REQUEST_LOGIN = 0x1001
    }
}
