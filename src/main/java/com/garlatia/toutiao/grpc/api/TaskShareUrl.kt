package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.ShareUrlReplay
import com.huanxifin.sdk.rpc.ShareUrlRequest

/**
 * Asks the backend for the share URL of the item with this type and id; the reply type is
 * ShareUrlReplay.
 */
class TaskShareUrl : BaseTask<ShareUrlReplay>() {
    fun getShareUrl(type: Int, id: Long, callBack: CallBack<ShareUrlReplay>) = call(callBack) {
        mStub.shareUrl(ShareUrlRequest.newBuilder().setType(type).setId(id).build(), it)
    }
}
