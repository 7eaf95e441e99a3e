package com.garlatia.toutiao.ui.dialog

import android.app.Dialog
import android.content.Context
import com.garlatia.toutiao.ui.view.BannerView
import com.huanxifin.sdk.rpc.BannerEntry

/** The daily guide: the banner entries it is given. */
class GuideDialog(context: Context, entries: List<BannerEntry>) : Dialog(context) {
    init {
        val banner = BannerView()
        setContentView(banner.root)
        banner.setData(entries)
    }
}
