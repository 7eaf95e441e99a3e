package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.TaskByTypeRequest
import com.huanxifin.sdk.rpc.TaskListReply
import com.huanxifin.sdk.rpc.TaskType

/**
 * Fetches the tasks of one TaskType. It differs from TaskRequest, which asks with an empty request
 * and gets a TaskReply.
 */
class TaskTask : BaseTask<TaskListReply>() {
    fun getTaskByType(type: TaskType, callBack: CallBack<TaskListReply>) = call(callBack) {
        mStub.tasksByType(TaskByTypeRequest.newBuilder().setType(type).build(), it)
    }
}
