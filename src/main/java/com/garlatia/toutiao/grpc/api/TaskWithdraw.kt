/*
 * Builds a withdraw request from the amount, coin count, Alipay account and pay type. It stores
 * the caller's callback in the inherited mCallBack, then sends the request through the inherited
 * stub with this task as the observer.
 */
package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.CashOrderPayType
import com.huanxifin.sdk.rpc.EmptyReply
import com.huanxifin.sdk.rpc.WithdrawRequest

class TaskWithdraw : BaseTask<EmptyReply>() {
    fun withDraw(
        amount: Int,
        coin: Int,
        alipay: String,
        payType: CashOrderPayType,
        callBack: CallBack<EmptyReply>
    ) {
        val request = WithdrawRequest.newBuilder()
            .setAmount(amount).setAlipay(alipay).setPayType(payType).setCoin(coin)
            .build()
        mCallBack = callBack
        mStub.withdraw(request, this)
    }

    override fun getTag(): String {
        return TaskWithdraw::class.java.simpleName
    }
}
