/*
 * Shortens counts for display, switching to units of ten thousand with one decimal from 10000 up.
 */
package com.garlatia.toutiao.utils

object StringUtils {
    /** 9999 -> "9999", 12345 -> "1.2万". */
    fun formatCount(count: Long): String =
        if (count < 10000) count.toString() else "%.1f万".format(count / 10000.0)

    fun formatCount(count: Int): String = formatCount(count.toLong())
}
