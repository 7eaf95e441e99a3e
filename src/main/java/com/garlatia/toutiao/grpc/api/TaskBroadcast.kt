/*
 * Fetches the broadcast list with the shared empty request; BaseTask delivers the reply on the
 * main thread.
 */
package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.BroadcastListReply
import com.huanxifin.sdk.rpc.EmptyRequest

class TaskBroadcast : BaseTask<BroadcastListReply>() {
    fun getBroadcast(callBack: CallBack<BroadcastListReply>) = call(callBack) {
        mStub.broadcasts(EmptyRequest.getDefaultInstance(), it)
    }
}
