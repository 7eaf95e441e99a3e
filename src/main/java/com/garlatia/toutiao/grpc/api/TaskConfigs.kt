/*
 * Fetches every config entry in one call with the shared empty request, unlike TaskConfig's single
 * key.
 */
package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.ConfigListReply
import com.huanxifin.sdk.rpc.EmptyRequest

class TaskConfigs : BaseTask<ConfigListReply>() {
    fun get(callBack: CallBack<ConfigListReply>) = call(callBack) {
        mStub.configs(EmptyRequest.getDefaultInstance(), it)
    }
}
