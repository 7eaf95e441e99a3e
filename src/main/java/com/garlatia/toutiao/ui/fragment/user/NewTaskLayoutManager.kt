package com.garlatia.toutiao.ui.fragment.user

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager

/** The task rows, one under another. */
class NewTaskLayoutManager(context: Activity, @Suppress("UNUSED_PARAMETER") activity: Activity) :
    LinearLayoutManager(context)
