package com.garlatia.toutiao.utils

import android.content.Context
import android.content.pm.PackageManager

object AppUtils {
    /** The channel: the application's meta-data "CHANNEL" in the manifest, "" when absent. */
    fun getAppMetaData(context: Context?): String {
        val ctx = context ?: return ""
        val info = ctx.packageManager.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.get("CHANNEL")?.toString() ?: ""
    }

    fun getWinWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
