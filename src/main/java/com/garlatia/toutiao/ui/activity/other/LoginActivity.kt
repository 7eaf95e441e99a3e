/*
 * Login screen that authorizes the user through ShareSDK's WeChat platform and then exchanges the
 * resulting id and token with the backend login call. The WeChat button calls auth. When
 * authorization completes, MyPlatformActionListener copies open_id and token from the platform's
 * stored data and calls weChatLogin, which calls sendReq. A successful login stores the user and
 * then calls getUserInfo, which saves the remaining Search task count and finishes with RESULT_OK.
 * The agreement text is built as clickable spans that load their URLs from remote config.
 * onDestroy detaches the listener.
 */
package com.garlatia.toutiao.ui.activity.other

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.databinding.DataBindingUtil

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.chenenyu.router.annotation.Route
import com.garlatia.toutiao.R
import com.garlatia.toutiao.contant.Constants
import com.garlatia.toutiao.databinding.LoginActivityBinding
import com.garlatia.toutiao.event.EventMessagePoster
import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.grpc.api.TaskLogin
import com.garlatia.toutiao.grpc.api.TaskTask
import com.garlatia.toutiao.ui.activity.WebHelperActivity
import com.garlatia.toutiao.ui.activity.base.BaseActivity
import com.garlatia.toutiao.utils.ABPreferenceUtils
import com.garlatia.toutiao.utils.ConfigUtils
import com.garlatia.toutiao.utils.UserInfoUtil
import com.huanxifin.sdk.rpc.TaskListReply
import com.huanxifin.sdk.rpc.TaskType
import com.huanxifin.sdk.rpc.User
import com.qq.gdt.action.GDTAction

import java.util.HashMap

/**
 * 用户登录，账号绑定
 */

@Route("mfkd://login")
class LoginActivity : BaseActivity() {

    private lateinit var binding: LoginActivityBinding
    private var platform: Platform? = null
    /**
     * Empty until onComplete fills open_id and token from platform.db; sendReq reads both, so they
     * must be set before it runs.
     */
    internal var open_id = ""
    internal var token = ""

    companion object {
        /**
         * The setter is private, so other classes can only read this code; onActivityResult
         * finishes this screen when a result for it comes back as RESULT_OK.
         */
        var REQUEST_BIND_NUMBER = 123
            private set
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // If binding fails, initView returns before any click listener or span is set up.
        binding = DataBindingUtil.bind<LoginActivityBinding>(rootView) ?: return
        setStatusBarImmersive(null)
        initLoginTopShow()
        binding.ivClose.setOnClickListener { onClickBack() }
        binding.loginWechat.setOnClickListener { onClickWeixin() }

        val ss = SpannableStringBuilder()
        ss.append("已阅读并同意[用户协议]和[隐私政策]")
        // The offsets depend on the literal text: indices 6 to 11 are "[用户协议]" and 13 to 18 are
        // "[隐私政策]", with the end offsets 12 and 19 exclusive. Changing the text means recomputing
        // these offsets.
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClickProtocol()
            }
        }, 6, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#00cc99")), 6, 12, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPrivacyPolicy()
            }
        }, 13, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#00cc99")), 13, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, taps on the TextView never reach the ClickableSpans.
        binding.loginProtocol.movementMethod = LinkMovementMethod.getInstance()
        binding.loginProtocol.text = ss
    }

    private fun initLoginTopShow() {
        ConfigUtils.getConfig("login", object : CallBack<String> {
            override fun response(rsp: String) {
                // The config value is substituted into the tv_ts_loginin format string; on error
                // the text is left as the layout set it.
                binding.tvCoinnum.text = String.format(resources.getString(R.string.tv_ts_loginin), rsp)
            }

            override fun onError(throwable: Throwable) {}
        })
    }

    /**
     * 关闭登录
     */
    fun onClickBack() {
        finish()
    }

    /**
     * 微信登录
     */
    fun onClickWeixin() {
        auth(Wechat.NAME)
    }

    internal fun auth(name: String) {
        // The dialog shown here is dismissed in each listener callback.
        showDialog()
        platform = ShareSDK.getPlatform(name)
        // Clearing an existing authorization forces a fresh authorize, so new credentials are
        // issued instead of cached ones.
        if (platform!!.isAuthValid) {
            platform!!.removeAccount(true)
        }
        platform!!.setPlatformActionListener(MyPlatformActionListener(name))
        platform!!.SSOSetting(false)
        platform!!.authorize()
        // The listener does not check the action code, so every onComplete callback, whether from
        // authorize or showUser, starts a login request.
        platform!!.showUser(null)
    }

    inner class MyPlatformActionListener(var mName: String) : PlatformActionListener {

        /**
         * Activity state is updated inside runOnUiThread; the action and hashMap arguments are not
         * read.
         */
        override fun onComplete(platform: Platform, action: Int, hashMap: HashMap<String, Any>) {
            dismissDialog()
            val platDB = platform.db
            this@LoginActivity.runOnUiThread {
                open_id = platDB.userId
                token = platDB.token
                weChatLogin(HashMap())
            }
        }

        override fun onError(platform: Platform, i: Int, throwable: Throwable) {
            toast(throwable.message)
            dismissDialog()
        }

        override fun onCancel(platform: Platform, i: Int) {
            toast("cancel")
            dismissDialog()
        }
    }

    private fun sendReq() {
        TaskLogin().login(open_id, token, object : CallBack<User> {
            override fun onError(throwable: Throwable) {
                toast(throwable.message)
            }

            override fun response(user: User) {
                setUser(user)
                UserInfoUtil.setUser(user)
                UserInfoUtil.setToken(user.token)
                getUserInfo()
                // createdAt is compared in seconds. For example, createdAt 1000 and now 1005 give
                // a difference of 5, which is under 10, so the account counts as just registered
                // and REGISTER is logged.
                if (System.currentTimeMillis()/1000 - user.createdAt < 10) {
                    GDTAction.logAction("REGISTER")
                }
            }
        })
    }


    /**
     * paramsMap is not read; the call only delegates to sendReq.
     */
    fun weChatLogin(paramsMap: HashMap<String, String>) {
        sendReq()
    }

    private fun getUserInfo(dialog: Dialog? = null) {
        TaskTask().getTaskByType(TaskType.Search, object : CallBack<TaskListReply> {
            override fun response(taskListReply: TaskListReply) {
                try {
                    // Remaining searches are dailyCount minus dailyFinishedCount of the first
                    // task, for example 10 - 3 = 7. With an empty list, getTasks(0) throws, and
                    // the catch still finishes with RESULT_OK but saves nothing.
                    val num = taskListReply.getTasks(0).dailyCount - taskListReply.getTasks(0).dailyFinishedCount
                    ABPreferenceUtils.saveParam(Constants.KEY_SEARCH_NUM, num)
                    EventMessagePoster.post("searchNum")
                    setResult(Activity.RESULT_OK)
                    finish()
                } catch (e: Exception) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
            // On error nothing happens, so the screen stays open even though login already
            // succeeded.
            override fun onError(throwable: Throwable) {}
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_BIND_NUMBER && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * 用户隐私 -- 内部打开
     */
    private fun openPrivacyPolicy() {
        ConfigUtils.getConfig("userprivacy", object : CallBack<String> {
            override fun response(url: String) {
                // An empty configured URL opens nothing.
                if (TextUtils.isEmpty(url)) {
                    return
                }
                startActivity(WebHelperActivity.getIntent(this@LoginActivity, url, "用户隐私政策"))
            }

            override fun onError(throwable: Throwable) {}
        })
    }

    /**
     * 用户协议
     */
    fun onClickProtocol() {
        // This follows the same pattern as openPrivacyPolicy, using the "seragrt" config key.
        ConfigUtils.getConfig("seragrt", object : CallBack<String> {
            override fun response(url: String) {
                if (TextUtils.isEmpty(url)) {
                    return
                }
                startActivity(WebHelperActivity.getIntent(this@LoginActivity, url, "用户服务协议"))
            }
            override fun onError(throwable: Throwable) {}
        })
    }

    override fun getContentLayout(): Int = R.layout.login_activity

    override fun onDestroy() {
        if (platform != null) {
            // Detaching the listener keeps late ShareSDK callbacks from reaching this destroyed
            // activity.
            platform!!.setPlatformActionListener(null)
        }
        super.onDestroy()
    }
}
