/*
 * Hosts ShortVideoFragment and a red-packet button that navigates to the Constants.RED_PAKET
 * route. The button is hidden only when the remote "adreview" config names this build's channel
 * for the current version code. In every other case, including a parse failure, it stays visible.
 */
package com.garlatia.toutiao.ui.fragment.news

import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.garlatia.toutiao.contant.Constants
import com.garlatia.toutiao.MyApplication
import com.garlatia.toutiao.R
import com.garlatia.toutiao.bean.AdreviewBean
import com.garlatia.toutiao.data.ConfigReplyData
import com.garlatia.toutiao.databinding.FragmentDanceBinding
import com.garlatia.toutiao.ui.fragment.base.BaseFragment
import com.garlatia.toutiao.utils.AppUtils
import com.garlatia.toutiao.utils.ChannelUtils

class DanceFragment : BaseFragment() {

    /**
     * Assigned only if binding succeeds in getContentView. initView reads it, so getContentView
     * must have run first.
     */
    private lateinit var mBinding: FragmentDanceBinding

    override fun getContentView(): View {
        val view = inflatLayout(R.layout.fragment_dance)
        DataBindingUtil.bind<FragmentDanceBinding>(view)?.let { mBinding = it }
        return view
    }

    override fun initView() {
        super.initView()
        // commitAllowingStateLoss lets the replace go through even after state has been saved, but
        // then the change may be lost when the fragment is restored.
        childFragmentManager.beginTransaction()
                .replace(R.id.container, ShortVideoFragment())
                .commitAllowingStateLoss()

        mBinding.search.llRedPack.setOnClickListener {
            ARouter.getInstance().build(Constants.RED_PAKET)
                    .navigation()
        }

        val value = ConfigReplyData.getInstance().kvs["adreview"]
        if (!TextUtils.isEmpty(value)) { // 不为空
            val channel = AppUtils.getAppMetaData(MyApplication.instance)
            val versionCode = ChannelUtils.getVersionCode(MyApplication.instance)
            try {
                // Backslashes are removed before parsing, so an escaped string such as
                // {\"version\":...} parses as plain JSON. Malformed input throws and falls through
                // to the visible case.
                val adreviewBean: AdreviewBean? = Gson().fromJson(value?.replace("\\", ""), AdreviewBean::class.java)
                // Hiding requires all of these: a non-empty channel, a non-null channel and
                // version in the config, and a version equal to this build's versionCode. Only
                // then is the channel checked.
                if (!TextUtils.isEmpty(channel) && adreviewBean != null && adreviewBean.channel != null && adreviewBean.version != null && adreviewBean.version == versionCode) {
                    if (adreviewBean.channel.contains(channel)) {
                        mBinding.search.llRedPack.visibility = View.GONE
                        return
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
        // This is the default for every other case: no config, a version mismatch, a channel not
        // listed, or a parse exception.
        mBinding.search.llRedPack.visibility = View.VISIBLE
    }
}
