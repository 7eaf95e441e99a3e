/*
 * Shows the given text as a toast through the shared toast extension.
 */
package com.garlatia.toutiao.utils

import com.app.extended.toast

object ToastUtils {
    fun show(msg: String?) = toast(msg)
}
