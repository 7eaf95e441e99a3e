/*
 * Reports one event of the given type for the ad with adId. The callback may be null, and then
 * BaseTask's posted delivery calls nothing.
 */
package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.AdEventRequest
import com.huanxifin.sdk.rpc.AdEventType
import com.huanxifin.sdk.rpc.EmptyReply

class TaskAdEvent : BaseTask<EmptyReply>() {
    fun report(adId: Long, event: AdEventType, callBack: CallBack<EmptyReply>?) = call(callBack) {
        mStub.reportAdEvent(AdEventRequest.newBuilder().setAdId(adId).setEvent(event).build(), it)
    }
}
