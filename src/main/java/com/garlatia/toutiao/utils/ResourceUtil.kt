/*
 * Reads strings and drawables by resource id through the app-wide context, so callers need no
 * context of their own.
 */
package com.garlatia.toutiao.utils

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.app.extended.context

object ResourceUtil {
    fun getString(id: Int): String = context().getString(id)

    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(context(), id)
}
