package com.garlatia.toutiao.ui.fragment.user

import com.garlatia.toutiao.route.RouterManager
import com.garlatia.toutiao.ui.activity.base.BaseActivity

/** Once signed in, opens the settings. */
class UserIconLoginCallBack : BaseActivity.CheckLoginCallBack {
    override fun loginSuccess() = RouterManager.handleScheme(RouterManager.SCHEME_SETTING)
}

/** Once signed in, opens the coins page. */
class MoneyLoginCallBack : BaseActivity.CheckLoginCallBack {
    override fun loginSuccess() = RouterManager.handleScheme(RouterManager.SCHEME_COIN)
}

/** Once signed in, opens the friends page. */
class FriendsLoginCallBack : BaseActivity.CheckLoginCallBack {
    override fun loginSuccess() = RouterManager.handleScheme(RouterManager.SCHEME_MY_FRIENDS)
}

/** Only has the user signed in. */
class VipLoginCallBack : BaseActivity.CheckLoginCallBack {
    override fun loginSuccess() {}
}
