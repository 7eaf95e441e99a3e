/*
 * Gives a config value by key in one of two ways. The first asks the backend and passes the
 * reply's value, or the error, on to the caller's callback. The second reads the key-value map
 * already held by ConfigReplyData, without waiting.
 */
package com.garlatia.toutiao.utils;

import com.garlatia.toutiao.data.ConfigReplyData;
import com.garlatia.toutiao.grpc.CallBack;
import com.garlatia.toutiao.grpc.api.TaskConfig;
import com.huanxifin.sdk.rpc.ConfigReply;

/** Config values: asked from the backend, or read from the config loaded at start. */
public class ConfigUtils {

    public static void getConfig(String key, CallBack<String> callBack) {
        new TaskConfig().get(key, new CallBack<ConfigReply>() {
            @Override
            public void response(ConfigReply reply) {
                callBack.response(reply.getValue());
            }

            @Override
            public void onError(Throwable throwable) {
                callBack.onError(throwable);
            }
        });
    }

    public static String getConfig(String key) {
        // Gives null when the key is not in the loaded map.
        return ConfigReplyData.getInstance().getKvs().get(key);
    }
}
