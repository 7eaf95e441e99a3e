/*
 * Starts the app: stores the instance, sets up preferences, Fresco, ARouter and the Router
 * interceptors, then starts the backend loads of config values and ad config.
 */
package com.garlatia.toutiao

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.chenenyu.router.Router
import com.facebook.drawee.backends.pipeline.Fresco
import com.garlatia.toutiao.ad.AdManager
import com.garlatia.toutiao.data.ConfigReplyData
import com.garlatia.toutiao.route.LoginInterceptor
import com.garlatia.toutiao.route.RewardVideoInterceptor
import com.garlatia.toutiao.route.RouterManager
import com.garlatia.toutiao.utils.ABPreferenceUtils

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set before the rest of setup so getInstance, and context() built on it, work from here
        // on.
        instance = this
        ABPreferenceUtils.getInstance(this)
        Fresco.initialize(this)
        ARouter.init(this)
        Router.addInterceptor(RouterManager.LOGIN_INTERCEPTOR, LoginInterceptor())
        Router.addInterceptor(RouterManager.REWARD_VIDEO_INTERCEPTOR, RewardVideoInterceptor())
        // These only start loads whose callbacks fill the shared config map and ad lists; both
        // onError handlers are empty, so a failed load leaves them empty.
        ConfigReplyData.getInstance().load()
        AdManager.get().load()
    }

    /** The game page from the config: 0 the "xiaowan" page, 1 the "ddz" page; "" when not configured. */
    fun getGameUrl(tag: Int): String = ConfigReplyData.getInstance().kvs[if (tag == 0) "xiaowan" else "ddz"] ?: ""

    companion object {
        @JvmField
        var instance: MyApplication? = null

        @JvmStatic
        fun getInstance(): MyApplication = instance!!

        /** Set when the video detail's recommendations should reload on its next resume. */
        @JvmStatic
        var isRefresh = false
    }
}
