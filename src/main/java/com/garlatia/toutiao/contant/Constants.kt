package com.garlatia.toutiao.contant

object Constants {
    /** TaskGrant.grant's isTask: the grants the app makes are for tasks. */
    const val ISTASK = true

    /** NewUserTaskAdapter types. */
    const val reward = "reward"
    const val daily = "daily"

    /** Preference key: searches left today. */
    const val KEY_SEARCH_NUM = "searchNum"

    /** Withdraw pay type value. */
    const val KEY_ALIPAY = "alipay"

    /** Config key of the withdraw description. */
    const val KEY_WITHDRAWDES = "withdrawdes"

    /** EventMessage key: a withdraw item was picked (obj is the WithdrawItem). */
    const val KEY_WITHDRAW_ITEM_SELECTED = "withdrawItemSelected"

    /** ARouter path of the red-pack page. */
    const val RED_PAKET = "/app/red_packet"
}
