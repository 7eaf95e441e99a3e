/*
 * Asks the backend to grant coin for a task id. isTask and coin go into the request as given, and
 * the GrantReply reports the outcome.
 */
package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.GrantReply
import com.huanxifin.sdk.rpc.GrantRequest

class TaskGrant : BaseTask<GrantReply>() {
    fun grant(taskId: Long, isTask: Boolean, coin: Int, callBack: CallBack<GrantReply>) = call(callBack) {
        mStub.grant(GrantRequest.newBuilder().setTaskId(taskId).setIsTask(isTask).setCoin(coin).build(), it)
    }
}
