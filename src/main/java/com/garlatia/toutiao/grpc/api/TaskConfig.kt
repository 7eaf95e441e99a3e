/*
 * Asks the backend for the config entry under one key; the reply goes to the callback through
 * BaseTask.
 */
package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.ConfigReply
import com.huanxifin.sdk.rpc.ConfigRequest

class TaskConfig : BaseTask<ConfigReply>() {
    fun get(key: String, callBack: CallBack<ConfigReply>) = call(callBack) {
        mStub.config(ConfigRequest.newBuilder().setKey(key).build(), it)
    }
}
