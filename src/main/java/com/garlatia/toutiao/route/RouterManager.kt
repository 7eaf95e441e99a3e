/*
 * Routes a link string to a screen by its URI scheme. http and https open the in-app web page, the
 * app's own scheme goes through the Router library, and the novel scheme opens the YmConfig reader
 * with fixed title colours. Any other scheme, and null or blank input, is dropped with no effect.
 * The constants hold the scheme and page links that callers pass in.
 */
package com.garlatia.toutiao.route

import android.content.Intent
import android.net.Uri
import com.app.extended.context
import com.chenenyu.router.Router
import com.garlatia.toutiao.ui.activity.WebHelperActivity
import com.iBookStar.views.YmConfig

object RouterManager {

    const val LOGIN_INTERCEPTOR = "LoginInterceptor"
    const val REWARD_VIDEO_INTERCEPTOR = "RewardVideoInterceptor"
    const val SCHEME = "mfkd"
    const val SCHEME_PAGE = "mfkd://page"
    const val SCHEME_HELP = "mfkd://help"
    const val HTTP = "http"
    const val HTTPS = "https"
    const val SCHEME_HOT = "mfkd://hot"
    const val SCHEME_GALLERY = "mfkd://gallery"
    const val SCHEME_TINY_VIDEO = "mfkd://short_video"
    const val SCHEME_REWARD_VIDEO = "mfkd://reward_video"
    const val SCHEME_PUBLISH = "mfkd://publish"
    const val SCHEME_COIN = "mfkd://high_coin"
    const val SCHEME_WITHDRAW_RECORD = "mfkd://withdraw_record"
    const val SCHEME_BIND_ALIPAY = "mfkd://bind_alipay"
    const val SCHEME_ABOUT = "mfkd://about"
    const val SCHEME_HIGH_TASK = "mfkd://high_task"
    const val SCHEME_MY_FRIENDS = "mfkd://friends"
    const val SCHEME_SETTING = "mfkd://setting"
    const val SCHEME_LOGIN = "mfkd://login"
    const val SCHEME_WITHDRAW = "mfkd://withdraw"
    const val SCHEME_FAVORITE = "mfkd://favorite"
    const val SCHEME_VIDEO_COLLECTION = "mfkd://video_collection"
    const val SCHEME_CONTACT = "mfkd://contact"

    /**
     * A null url becomes an empty string. The new-task flag is needed because starting an activity
     * from a non-Activity context fails without it.
     */
    private fun openWebView(url: String?) {
        val intent = WebHelperActivity.getIntent(context(), url ?: "", "")
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context().startActivity(intent)
    }

    fun handleScheme(url: String?) {
        if (url == null || url.isBlank()) return
        val uri = Uri.parse(url)
        uri?.run {
            when (uri.scheme) {
                HTTP, HTTPS -> {
                    openWebView(url)
                }
                SCHEME -> {
                    Router.build(url).go(context())
                }
                "com.toutiao.hxtoutiao.novel" -> {
                    // The literals are Long because they exceed the Int range, and toInt keeps
                    // their 32 ARGB bits: an opaque white bar with an opaque black title.
                    val mReaderTitleBarColor: Int = 0xffffffff.toInt()
                    val mReaderTitleColor: Int = 0xff000000.toInt()
                    YmConfig.setTitleBarColors(mReaderTitleBarColor, mReaderTitleColor)
                    YmConfig.openReader(url)
                }
            }
        }
    }
}
