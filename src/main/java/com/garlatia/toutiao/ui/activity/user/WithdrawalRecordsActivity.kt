package com.garlatia.toutiao.ui.activity.user

import android.os.Bundle
import android.view.View

import com.chenenyu.router.annotation.Route
import com.garlatia.toutiao.R
import com.garlatia.toutiao.ui.activity.base.BaseTitleActivity
import com.garlatia.toutiao.ui.fragment.user.WithdrawRecordsFragment

//兑换记录
@Route(value = ["mfkd://withdraw_record"], interceptors = ["LoginInterceptor"])
class WithdrawalRecordsActivity : BaseTitleActivity() {

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setStatusBarImmersive(null)
        setBackText("")
        setTitle("兑换记录")

        // commitAllowingStateLoss still commits if the state was already saved, though that
        // fragment change may then be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container, WithdrawRecordsFragment())
            .commitAllowingStateLoss()
    }
}
