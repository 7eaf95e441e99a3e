package com.garlatia.toutiao.route

import android.content.Context
import android.net.Uri
import com.chenenyu.router.RouteInterceptor
import com.garlatia.toutiao.utils.UserInfoUtil

/** Lets only a signed-in user through; otherwise opens login and stops the route. */
open class LoginInterceptor : RouteInterceptor {
    override fun intercept(context: Context, uri: Uri): Boolean {
        if (UserInfoUtil.isLogin()) return false
        RouterManager.handleScheme(RouterManager.SCHEME_LOGIN)
        return true
    }
}
