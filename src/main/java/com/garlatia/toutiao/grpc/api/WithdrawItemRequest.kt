package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.EmptyRequest
import com.huanxifin.sdk.rpc.WithdrawItemReply

/**
 * Fetches the withdraw items with the shared empty request; the reply goes to the callback through
 * BaseTask.
 */
class WithdrawItemRequest : BaseTask<WithdrawItemReply>() {
    fun get(callBack: CallBack<WithdrawItemReply>) = call(callBack) {
        mStub.withdrawItems(EmptyRequest.getDefaultInstance(), it)
    }
}
