package com.garlatia.toutiao.utils

import android.content.Context

object ChannelUtils {
    /** The manifest's versionCode (0 without a context). */
    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context?): Int =
        context?.let { it.packageManager.getPackageInfo(it.packageName, 0).versionCode } ?: 0
}
