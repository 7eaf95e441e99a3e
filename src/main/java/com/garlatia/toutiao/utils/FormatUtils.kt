/*
 * Turns a count of seconds into clock text, with an hours field only when there is at least one
 * whole hour.
 */
package com.garlatia.toutiao.utils

object FormatUtils {
    /** 75 -> "01:15", 3675 -> "1:01:15". */
    fun formatSecondToTime(seconds: Int): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) "%d:%02d:%02d".format(h, m, s) else "%02d:%02d".format(m, s)
    }
}
