package com.garlatia.toutiao.ui.fragment.user

import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.ui.dialog.GuideDialog
import com.garlatia.toutiao.utils.SharedPreferencesUtils
import com.huanxifin.sdk.rpc.BannerEntryReply

/** Shows the daily guide when there are entries and stores [date] as the day it was shown. */
class GuideCallBack(private val fragment: UserFragment, private val date: String) : CallBack<BannerEntryReply> {

    override fun response(t: BannerEntryReply) {
        val activity = fragment.activity ?: return
        if (t.bannersList.isEmpty()) return
        fragment.mGuideDialog = GuideDialog(activity, t.bannersList).apply { show() }
        SharedPreferencesUtils.setUserDialogDate(date)
    }

    override fun onError(throwable: Throwable) {}
}
