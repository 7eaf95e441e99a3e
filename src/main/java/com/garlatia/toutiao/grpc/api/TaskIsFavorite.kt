/*
 * Asks whether the item with this type and id is a favorite; the answer comes back as a BoolReply.
 */
package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.BoolReply
import com.huanxifin.sdk.rpc.IsFavoriteRequest

class TaskIsFavorite : BaseTask<BoolReply>() {
    fun isFavorite(type: Int, id: Long, callBack: CallBack<BoolReply>) = call(callBack) {
        mStub.isFavorite(IsFavoriteRequest.newBuilder().setType(type).setId(id).build(), it)
    }
}
