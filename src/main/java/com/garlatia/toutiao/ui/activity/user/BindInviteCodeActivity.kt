package com.garlatia.toutiao.ui.activity.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.garlatia.toutiao.grpc.api.TaskInviteCode
import com.garlatia.toutiao.ui.activity.TaskFormActivity
import com.huanxifin.sdk.rpc.Task

/** Fills in an invite code; the fill-invite task handed over is granted once the code is taken. */
class BindInviteCodeActivity : TaskFormActivity() {

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        form("填写邀请码", "请输入邀请码", "提交") { code, callBack -> TaskInviteCode().fill(code, callBack) }
    }

    companion object {
        @JvmStatic
        fun getIntent(activity: Activity, task: Task): Intent =
            Intent(activity, BindInviteCodeActivity::class.java).putExtra(TASK, task.toByteArray())
    }
}
