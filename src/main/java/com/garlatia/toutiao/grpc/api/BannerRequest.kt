/*
 * Fetches the banners for one position through BaseTask's stub.
 */
package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.BannerEntryReply

class BannerRequest : BaseTask<BannerEntryReply>() {
    fun get(position: Int, callBack: CallBack<BannerEntryReply>) = call(callBack) {
        // The request class is written fully qualified because this class has the same simple
        // name.
        mStub.banners(com.huanxifin.sdk.rpc.BannerRequest.newBuilder().setPosition(position).build(), it)
    }
}
