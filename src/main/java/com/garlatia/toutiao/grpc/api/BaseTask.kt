package com.garlatia.toutiao.grpc.api

import android.os.Handler
import android.os.Looper
import com.garlatia.toutiao.MyApplication
import com.garlatia.toutiao.R
import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.utils.ABPreferenceUtils
import com.garlatia.toutiao.utils.UserInfoUtil
import com.huanxifin.sdk.rpc.ApiGrpc
import io.grpc.ManagedChannel
import io.grpc.Metadata
import io.grpc.okhttp.OkHttpChannelBuilder
import io.grpc.stub.MetadataUtils
import io.grpc.stub.StreamObserver

/**
 * One backend call: the stub reaches the address of the backend-address setting as it is when the
 * task is made, carrying the signed-in user's token; the answer goes to mCallBack on the main thread.
 */
abstract class BaseTask<T> : StreamObserver<T> {
    var mCallBack: CallBack<T>? = null
    val mStub: ApiGrpc.ApiStub = ApiGrpc.newStub(channel(address())).let { stub ->
        val token = UserInfoUtil.getToken()
        if (token.isNullOrEmpty()) stub
        else stub.withInterceptors(MetadataUtils.newAttachHeadersInterceptor(Metadata().apply { put(TOKEN, token) }))
    }

    open fun getTag(): String = javaClass.simpleName

    protected fun call(callBack: CallBack<T>?, rpc: (StreamObserver<T>) -> Unit) {
        mCallBack = callBack
        rpc(this)
    }

    override fun onNext(value: T) {
        Handler(Looper.getMainLooper()).post { mCallBack?.response(value) }
    }

    override fun onError(t: Throwable) {
        Handler(Looper.getMainLooper()).post { mCallBack?.onError(t) }
    }

    override fun onCompleted() {}

    companion object {
        /** The backend-address setting (host:port), by default the string backend_address. */
        const val KEY_ADDRESS = "backend_address"
        private val TOKEN = Metadata.Key.of("token", Metadata.ASCII_STRING_MARSHALLER)
        private val channels = HashMap<String, ManagedChannel>()

        @JvmStatic
        fun address(): String = ABPreferenceUtils.getStringParam(
            KEY_ADDRESS, MyApplication.getInstance().getString(R.string.backend_address))

        private fun channel(address: String) = synchronized(channels) {
            channels.getOrPut(address) { OkHttpChannelBuilder.forTarget(address).usePlaintext().build() }
        }
    }
}
