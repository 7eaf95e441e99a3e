package com.garlatia.toutiao.utils

import android.os.SystemClock

object UIUtils {
    private const val TX_INTERVAL = 2000L
    private var lastTXClick: Long? = null

    /** True (and remembered) when no withdraw click came in the last 2 s: only then may it go on. */
    fun isFastTXClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastTXClick?.let { now - it < TX_INTERVAL } == true) return false
        lastTXClick = now
        return true
    }
}
