package com.garlatia.toutiao.presenter

import com.garlatia.toutiao.ui.activity.base.BaseActivity

/** Names who hears of a page's sign-in; the page signs in through checkLogin. */
class LoginPresenter(activity: BaseActivity?, listener: OnLoginListener) {

    interface OnLoginListener {
        fun onLoginSuccess()
        fun onLoginStart()
        fun onLoginFaild()
    }
}
