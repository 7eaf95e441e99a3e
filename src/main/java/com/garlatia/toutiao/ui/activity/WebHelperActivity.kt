/*
 * Shows a web page under the title bar. The page's address and title arrive as intent extras,
 * which getIntent sets either directly or from a Task's jump url and title.
 */
package com.garlatia.toutiao.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.garlatia.toutiao.ui.activity.base.BaseTitleActivity
import com.huanxifin.sdk.rpc.Task

/** A web page (url extra) under a title bar (title extra). */
class WebHelperActivity : BaseTitleActivity() {

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // A missing title extra becomes an empty title rather than a null.
        setTitle(intent.getStringExtra(TITLE) ?: "")
        // The WebView is built in code and added to bodyView, so bodyView must be a ViewGroup or
        // the cast throws.
        val web = WebView(this)
        // JavaScript is on, so scripted pages run inside this view.
        web.settings.javaScriptEnabled = true
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to another app.
        web.webViewClient = WebViewClient()
        (bodyView as ViewGroup).addView(web)
        // A missing url extra becomes an empty string and is passed to loadUrl as it is.
        web.loadUrl(intent.getStringExtra(URL) ?: "")
    }

    companion object {
        const val URL = "url"
        const val TITLE = "title"

        /**
         * Both extras set here are read back in initView under the same keys.
         */
        @JvmStatic
        fun getIntent(context: Context, url: String, title: String): Intent =
            Intent(context, WebHelperActivity::class.java).putExtra(URL, url).putExtra(TITLE, title)

        /** The task's page: its jump url under its title. */
        @JvmStatic
        fun getIntent(activity: Activity, task: Task): Intent = getIntent(activity, task.jumpUrl, task.title)
    }
}
