package com.garlatia.toutiao.ui.activity.user

import com.app.extended.toast
import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.route.RouterManager
import com.huanxifin.sdk.rpc.EmptyReply
import io.grpc.Status

/**
 * A withdraw's result. Success opens the records, which load the new order; the withdraw page
 * reloads the balance when it resumes. Failure shows the backend's message.
 */
class WithdrawCallback(private val amount: Int) : CallBack<EmptyReply> {
    override fun response(t: EmptyReply) {
        toast("成功兑换${amount}元话费")
        RouterManager.handleScheme(RouterManager.SCHEME_WITHDRAW_RECORD)
    }

    override fun onError(throwable: Throwable) {
        toast(Status.fromThrowable(throwable).description ?: throwable.message)
    }
}
