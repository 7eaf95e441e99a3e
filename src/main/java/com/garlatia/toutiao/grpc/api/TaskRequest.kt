package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.EmptyRequest
import com.huanxifin.sdk.rpc.TaskReply

/**
 * Fetches the task reply with the shared empty request; BaseTask posts it to the callback.
 */
class TaskRequest : BaseTask<TaskReply>() {
    fun getTask(callBack: CallBack<TaskReply>) = call(callBack) {
        mStub.tasks(EmptyRequest.getDefaultInstance(), it)
    }
}
