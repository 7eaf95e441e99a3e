/*
 * Signs in with an openId and token sent in the request body. This is separate from any stored
 * token that BaseTask attaches as a header.
 */
package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.LoginRequest
import com.huanxifin.sdk.rpc.User

class TaskLogin : BaseTask<User>() {
    fun login(openId: String, token: String, callBack: CallBack<User>) = call(callBack) {
        mStub.login(LoginRequest.newBuilder().setOpenId(openId).setToken(token).build(), it)
    }
}
