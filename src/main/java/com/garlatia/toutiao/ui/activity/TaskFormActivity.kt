package com.garlatia.toutiao.ui.activity

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.garlatia.toutiao.R
import com.garlatia.toutiao.contant.Constants
import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.grpc.api.TaskGrant
import com.garlatia.toutiao.ui.activity.base.BaseTitleActivity
import com.garlatia.toutiao.utils.ShowRedUtils
import com.huanxifin.sdk.rpc.EmptyReply
import com.huanxifin.sdk.rpc.GrantReply
import com.huanxifin.sdk.rpc.Task
import io.grpc.Status

/** The plain task pages: a text, a field (hidden unless a page shows it), an ad slot and one button. */
abstract class TaskFormActivity : BaseTitleActivity() {

    val text: TextView get() = bodyView.findViewById(R.id.tv_form_text)!!
    val input: EditText get() = bodyView.findViewById(R.id.et_form_input)!!
    val adSlot: FrameLayout get() = bodyView.findViewById(R.id.fl_form_ad)!!
    val button: Button get() = bodyView.findViewById(R.id.btn_form_submit)!!

    override fun getBodyLayoutId(): Int = R.layout.activity_task_form

    /** The task handed over in the "task" extra (its bytes), if any. */
    fun task(): Task? = intent.getByteArrayExtra(TASK)?.let { Task.parseFrom(it) }

    /** Shows the backend's message of a failed call. */
    fun toast(throwable: Throwable) = toast(Status.fromThrowable(throwable).description ?: throwable.message)

    /** Grants [task] through the backend, shows the coins won, then runs [then]. */
    fun grant(task: Task, then: () -> Unit = {}) =
        TaskGrant().grant(task.id, Constants.ISTASK, task.coin, object : CallBack<GrantReply> {
            override fun response(t: GrantReply) {
                text.text = "获得${t.coin}金币"
                ShowRedUtils.show(this@TaskFormActivity, t.coin)
                then()
            }

            override fun onError(throwable: Throwable) = toast(throwable)
        })

    /** Shows the field; the button sends its text, then grants the task handed over (if any) and finishes. */
    fun form(title: String, hint: String, action: String, send: (String, CallBack<EmptyReply>) -> Unit) {
        setTitle(title)
        input.visibility = View.VISIBLE
        input.hint = hint
        button.text = action
        button.setOnClickListener {
            send(input.text.toString().trim(), object : CallBack<EmptyReply> {
                override fun response(t: EmptyReply) {
                    task()?.let { grant(it) }
                    finish()
                }

                override fun onError(throwable: Throwable) = toast(throwable)
            })
        }
    }

    companion object {
        const val TASK = "task"
    }
}
