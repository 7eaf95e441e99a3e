/*
 * Phone-binding form built on TaskFormActivity: it switches the input to a phone keypad and passes
 * the entered number to TaskBindMobile.bind, and getIntent packs the task as protobuf bytes under
 * TASK.
 */
package com.garlatia.toutiao.ui.activity.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import com.garlatia.toutiao.grpc.api.TaskBindMobile
import com.garlatia.toutiao.ui.activity.TaskFormActivity
import com.huanxifin.sdk.rpc.Task

/** Binds a phone number; a bind-phone task handed over is granted once the number is bound. */
class BindPhoneActivity : TaskFormActivity() {

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // Only the keyboard type changes; the number itself is not checked here.
        input.inputType = InputType.TYPE_CLASS_PHONE
        form("绑定手机号", "请输入手机号", "绑定") { mobile, callBack -> TaskBindMobile().bind(mobile, callBack) }
    }

    companion object {
        @JvmStatic
        fun getIntent(activity: Activity, task: Task): Intent =
            Intent(activity, BindPhoneActivity::class.java).putExtra(TASK, task.toByteArray())
    }
}
