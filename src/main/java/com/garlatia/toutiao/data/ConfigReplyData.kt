/*
 * Holds the backend config key/values in one shared map filled by load; readers such as
 * MyApplication.getGameUrl see an empty map until an answer arrives.
 */
package com.garlatia.toutiao.data

import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.grpc.api.TaskConfigs
import com.huanxifin.sdk.rpc.ConfigListReply

/** The backend's config values, loaded at start. */
class ConfigReplyData private constructor() {
    val kvs: MutableMap<String, String> = HashMap()

    fun load() {
        TaskConfigs().get(object : CallBack<ConfigListReply> {
            override fun response(t: ConfigListReply) {
                // Clears first so keys the backend dropped don't linger; an error leaves the old
                // values.
                kvs.clear()
                kvs.putAll(t.kvsMap)
            }

            override fun onError(throwable: Throwable) {}
        })
    }

    companion object {
        private val instance = ConfigReplyData()

        @JvmStatic
        fun getInstance() = instance
    }
}
