package com.garlatia.toutiao.utils

import android.util.Base64
import com.huanxifin.sdk.rpc.MyItem
import com.huanxifin.sdk.rpc.MyItemReply

/** Cached values kept through ABPreferenceUtils. */
object SharedPreferencesUtils {
    private const val KEY_MINE_ITEM = "mineItem"
    private const val KEY_USER_DIALOG_DATE = "userDialogDate"

    /** The mine items last stored (a MyItemReply's bytes in base64), null before the first store. */
    fun getMineItem(): List<MyItem>? = ABPreferenceUtils.getStringParam(KEY_MINE_ITEM, null)
        ?.let { MyItemReply.parseFrom(Base64.decode(it, Base64.NO_WRAP)).itemsList }

    fun setMineItem(items: List<MyItem>) {
        val bytes = MyItemReply.newBuilder().addAllItems(items).build().toByteArray()
        ABPreferenceUtils.saveParam(KEY_MINE_ITEM, Base64.encodeToString(bytes, Base64.NO_WRAP))
    }

    /** The day (yyyy-MM-dd) the daily guide dialog was last shown. */
    fun getUserDialogDate(): String? = ABPreferenceUtils.getStringParam(KEY_USER_DIALOG_DATE, null)

    fun setUserDialogDate(date: String) = ABPreferenceUtils.saveParam(KEY_USER_DIALOG_DATE, date)
}
