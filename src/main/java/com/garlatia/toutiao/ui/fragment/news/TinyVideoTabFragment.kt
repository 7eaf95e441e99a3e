/*
 * Hosts TinyVideoFragment in the container view and decides from the remote config key adreview
 * whether the red-pack entry is shown. getContentView must run before initView, which reads the
 * lateinit mBinding.
 */
package com.garlatia.toutiao.ui.fragment.news

import android.text.TextUtils
import android.view.View

import androidx.databinding.DataBindingUtil

import com.google.gson.Gson
import com.garlatia.toutiao.MyApplication
import com.garlatia.toutiao.R
import com.garlatia.toutiao.bean.AdreviewBean
import com.garlatia.toutiao.data.ConfigReplyData
import com.garlatia.toutiao.databinding.FragmentTinyVideoTabBinding
import com.garlatia.toutiao.ui.fragment.base.BaseFragment
import com.garlatia.toutiao.utils.AppUtils
import com.garlatia.toutiao.utils.ChannelUtils

class TinyVideoTabFragment : BaseFragment(){
    private lateinit var mBinding:FragmentTinyVideoTabBinding
    override fun getContentView(): View {

        val view = inflatLayout(R.layout.fragment_tiny_video_tab)
        val bind = DataBindingUtil.bind<FragmentTinyVideoTabBinding>(view)
        // If binding fails, mBinding stays uninitialized and any later access throws.
        if (bind != null) {

            mBinding  = bind
        }

        return view
    }

    override fun initView() {
        super.initView()
        childFragmentManager.beginTransaction().replace(R.id.container, TinyVideoFragment()).commitAllowingStateLoss()
        mBinding.llRedPack.setOnClickListener { }
        //小视频tab页控制红包是否显示
        val instance = ConfigReplyData.getInstance()
        val adreview = instance.kvs["adreview"]
        if (!TextUtils.isEmpty(adreview)){
            var adreviewBean: AdreviewBean? = null
            val channel = AppUtils.getAppMetaData(MyApplication.getInstance())
            val versionCode = ChannelUtils.getVersionCode(MyApplication.getInstance())
            try {
                val gson = Gson()
                // Backslashes are stripped before parsing; a parse failure leaves adreviewBean
                // null, which keeps the entry visible.
                adreviewBean = gson.fromJson(adreview?.replace("\\", ""), AdreviewBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The entry is hidden only when the config's version equals this build's version code
            // and its channel contains the app's channel; a missing key, a version mismatch or an
            // empty app channel all fall through to VISIBLE.
            if (adreviewBean != null
                && !TextUtils.isEmpty(channel)
                && adreviewBean.channel != null
                && adreviewBean.version != null
                && adreviewBean.version == versionCode
                && adreviewBean.channel!!.contains(channel)){
                mBinding.llRedPack.visibility = View.GONE
                return
            }
        }
        mBinding.llRedPack.visibility = View.VISIBLE
    }

}
