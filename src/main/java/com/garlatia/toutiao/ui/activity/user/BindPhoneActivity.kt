package com.garlatia.toutiao.ui.activity.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.grpc.api.TaskBindMobile
import com.garlatia.toutiao.ui.activity.TaskFormActivity
import com.huanxifin.sdk.rpc.EmptyReply
import com.huanxifin.sdk.rpc.Task

/** Binds a phone number; a bind-phone task handed over is granted once the number is bound. */
class BindPhoneActivity : TaskFormActivity() {

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setTitle("绑定手机号")
        input.visibility = View.VISIBLE
        input.hint = "请输入手机号"
        input.inputType = InputType.TYPE_CLASS_PHONE
        button.text = "绑定"
        button.setOnClickListener {
            TaskBindMobile().bind(input.text.toString().trim(), object : CallBack<EmptyReply> {
                override fun response(t: EmptyReply) {
                    task()?.let { grant(it) }
                    finish()
                }

                override fun onError(throwable: Throwable) = toast(throwable.message)
            })
        }
    }

    companion object {
        @JvmStatic
        fun getIntent(activity: Activity, task: Task): Intent =
            Intent(activity, BindPhoneActivity::class.java).putExtra(TASK, task.toByteArray())
    }
}
