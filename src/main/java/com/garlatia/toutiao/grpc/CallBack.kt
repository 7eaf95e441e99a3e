package com.garlatia.toutiao.grpc

/** The answer of one backend call, delivered on the main thread. */
interface CallBack<T> {
    fun response(t: T)
    fun onError(throwable: Throwable)
}
