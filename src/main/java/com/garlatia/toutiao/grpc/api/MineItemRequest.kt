/*
 * Calls myItems with the shared empty request; the reply reaches the callback on the main thread
 * through BaseTask.
 */
package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.EmptyRequest
import com.huanxifin.sdk.rpc.MyItemReply

class MineItemRequest : BaseTask<MyItemReply>() {
    fun get(callBack: CallBack<MyItemReply>) = call(callBack) {
        mStub.myItems(EmptyRequest.getDefaultInstance(), it)
    }
}
