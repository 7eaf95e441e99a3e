/*
 * onCreateView stores the parent container and returns getContentView, then onViewCreated calls
 * initView. inflatLayout inflates against the stored container, so it is meant for use from
 * getContentView onward.
 */
package com.garlatia.toutiao.ui.fragment.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garlatia.toutiao.ui.activity.base.BaseActivity
import com.garlatia.toutiao.utils.UserInfoUtil

/** The view comes from getContentView; initView runs once it is created. */
abstract class BaseFragment : Fragment() {

    private var container: ViewGroup? = null

    val baseActivity: BaseActivity? get() = activity as? BaseActivity

    abstract fun getContentView(): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Stored so that inflatLayout can apply the real parent's layout params; it is null before
        // onCreateView.
        this.container = container
        return getContentView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    open fun initView() {}

    fun inflatLayout(layoutId: Int): View = layoutInflater.inflate(layoutId, container, false)

    fun checkLogin(callBack: BaseActivity.CheckLoginCallBack) {
        // Does nothing when the host is not a BaseActivity, and the callback is then never called.
        baseActivity?.checkLogin(callBack)
    }

    fun isLogin(): Boolean = UserInfoUtil.isLogin()
}
