package com.garlatia.toutiao.ui.activity.user

import com.garlatia.toutiao.route.RouterManager
import com.garlatia.toutiao.ui.activity.base.BaseActivity

/** Once signed in, opens the help page. */
class LevelHelpLoginCallBack(activity: WithdrawalsActivity) : BaseActivity.CheckLoginCallBack {
    override fun loginSuccess() = RouterManager.handleScheme(RouterManager.SCHEME_HELP)
}
