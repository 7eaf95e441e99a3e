/*
 * Fetches the ad list with the shared empty request; BaseTask posts the reply to the callback.
 */
package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.AdListReply
import com.huanxifin.sdk.rpc.EmptyRequest

class TaskAds : BaseTask<AdListReply>() {
    fun get(callBack: CallBack<AdListReply>) = call(callBack) {
        mStub.ads(EmptyRequest.getDefaultInstance(), it)
    }
}
