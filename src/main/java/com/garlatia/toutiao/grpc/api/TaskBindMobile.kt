/*
 * Sends the mobile number to bindMobile as given, with no checking here; success arrives as an
 * EmptyReply.
 */
package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.BindMobileRequest
import com.huanxifin.sdk.rpc.EmptyReply

class TaskBindMobile : BaseTask<EmptyReply>() {
    fun bind(mobile: String, callBack: CallBack<EmptyReply>) = call(callBack) {
        mStub.bindMobile(BindMobileRequest.newBuilder().setMobile(mobile).build(), it)
    }
}
