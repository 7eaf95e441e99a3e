/*
 * Shared context and short-toast helpers; both need MyApplication.onCreate to have run.
 */
package com.app.extended

import android.content.Context
import android.widget.Toast
import com.garlatia.toutiao.MyApplication

fun context(): Context = MyApplication.getInstance()

fun toast(msg: String?) = Toast.makeText(context(), msg, Toast.LENGTH_SHORT).show()
