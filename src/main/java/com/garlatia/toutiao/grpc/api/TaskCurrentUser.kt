/*
 * Fetches the current user. Only the token header that BaseTask attaches when one is stored
 * identifies that user.
 */
package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.EmptyRequest
import com.huanxifin.sdk.rpc.User

class TaskCurrentUser : BaseTask<User>() {
    fun getCurrentUser(callBack: CallBack<User>) = call(callBack) {
        mStub.currentUser(EmptyRequest.getDefaultInstance(), it)
    }
}
