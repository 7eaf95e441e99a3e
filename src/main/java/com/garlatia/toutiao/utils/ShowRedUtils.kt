package com.garlatia.toutiao.utils

import android.content.Context
import android.widget.Toast
import com.app.extended.context

object ShowRedUtils {
    /** The red packet: a toast with the coins won. */
    fun show(ctx: Context?, coin: Int) =
        Toast.makeText(ctx ?: context(), "恭喜获得${coin}金币", Toast.LENGTH_LONG).show()
}
