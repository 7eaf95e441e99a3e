/*
 * Submits an invite code exactly as passed, with no trimming or checking here; success arrives as
 * an EmptyReply.
 */
package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.EmptyReply
import com.huanxifin.sdk.rpc.InviteCodeRequest

class TaskInviteCode : BaseTask<EmptyReply>() {
    fun fill(code: String, callBack: CallBack<EmptyReply>) = call(callBack) {
        mStub.fillInviteCode(InviteCodeRequest.newBuilder().setInviteCode(code).build(), it)
    }
}
