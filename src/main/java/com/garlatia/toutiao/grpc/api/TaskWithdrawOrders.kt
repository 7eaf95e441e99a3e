package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.EmptyRequest
import com.huanxifin.sdk.rpc.WithdrawOrderReply

/**
 * Fetches the withdraw orders with the shared empty request; BaseTask delivers the reply on the
 * main thread.
 */
class TaskWithdrawOrders : BaseTask<WithdrawOrderReply>() {
    fun get(callBack: CallBack<WithdrawOrderReply>) = call(callBack) {
        mStub.withdrawOrders(EmptyRequest.getDefaultInstance(), it)
    }
}
