package com.garlatia.toutiao.ui.activity.other

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.grpc.api.TaskTask
import com.garlatia.toutiao.ui.activity.TaskFormActivity
import com.huanxifin.sdk.rpc.Task
import com.huanxifin.sdk.rpc.TaskListReply
import com.huanxifin.sdk.rpc.TaskType

/** The lucky draw (task type 2): a draw grants the task and shows the coins won. */
class LuckyWalkActivity : TaskFormActivity() {

    private var task: Task? = null

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setTitle("幸运抽奖")
        button.text = "抽奖"
        button.setOnClickListener { task?.let { grant(it) } }
        TaskTask().getTaskByType(TaskType.LuckyDraw, object : CallBack<TaskListReply> {
            override fun response(t: TaskListReply) {
                task = t.tasksList.firstOrNull()?.also { text.text = it.title }
            }

            override fun onError(throwable: Throwable) = toast(throwable)
        })
    }

    companion object {
        /** The flag of the callers is not used by this page. */
        @JvmStatic
        fun getIntent(activity: Activity, @Suppress("UNUSED_PARAMETER") flag: Boolean): Intent =
            Intent(activity, LuckyWalkActivity::class.java)
    }
}
