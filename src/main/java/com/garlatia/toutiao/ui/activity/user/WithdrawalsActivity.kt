/*
 * Screen for exchanging coins for phone credit. It binds its layout, renders values from
 * WithdrawVM's LiveData fields and sends withdrawal requests back through the view model. initView
 * must run before anything else, because it fills the lateinit fields. onResume refreshes the data
 * through getData, while banners and broadcasts are requested once during setup. An EventBus
 * message carrying the selected-item key writes its item into withdrawItem, and that observer then
 * updates the coin cost text.
 */
package com.garlatia.toutiao.ui.activity.user

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager

import com.chenenyu.router.annotation.Route
import com.garlatia.toutiao.R
import com.garlatia.toutiao.contant.Constants
import com.garlatia.toutiao.databinding.ActivityWithdrawalsBinding
import com.garlatia.toutiao.event.EventMessage
import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.route.RouterManager
import com.garlatia.toutiao.ui.activity.base.BaseTitleActivity
import com.garlatia.toutiao.ui.adapter.TxNumAdapter
import com.garlatia.toutiao.ui.view.BannerView
import com.garlatia.toutiao.ui.view.NoticeMFView
import com.garlatia.toutiao.utils.ConfigUtils
import com.garlatia.toutiao.utils.EventBusUtils
import com.huanxifin.sdk.rpc.WithdrawItem

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe

@Route(value = ["mfkd://withdraw"], interceptors = ["LoginInterceptor"])
class WithdrawalsActivity : BaseTitleActivity() {

    private lateinit var viewModel: WithdrawVM
    private lateinit var mBinding: ActivityWithdrawalsBinding
    private lateinit var adapter: TxNumAdapter

    override fun getBodyLayoutId(): Int {
        return R.layout.activity_withdrawals
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        EventBusUtils.register(this)
        // A null binding ends setup here, so no observers, listeners or adapter are attached.
        mBinding = DataBindingUtil.bind<ActivityWithdrawalsBinding>(bodyView) ?: return
        viewModel = ViewModelProviders.of(this).get(WithdrawVM::class.java)
        setTitle("话费兑换")
        setBackText("")
        setRightText("兑换记录")
        mTvRight?.setTextColor(Color.BLACK)

        // The description text is loaded asynchronously; on error the view keeps whatever the
        // layout already shows.
        ConfigUtils.getConfig(Constants.KEY_WITHDRAWDES, object : CallBack<String> {
            override fun response(rsp: String) {
                mBinding.tvWithdrawdes.text = rsp
            }

            override fun onError(throwable: Throwable) {

            }

        })

        // Three equal columns, so six items fill two rows.
        val layoutManager = GridLayoutManager(this, 3)
        adapter = TxNumAdapter(this)
        mBinding.rv.addItemDecoration(WithdrawItemDecoration())
        mBinding.rv.layoutManager = layoutManager
        mBinding.rv.adapter = adapter

        mTvRight?.setOnClickListener { onClickTitleRightButton() }
        mBinding.tvRequest.setOnClickListener { onClickRequestWithdrawals() }

        viewModel.mUser.observe(this, { user ->
            if (user == null) {
                return@observe
            }
            if (!user.mobile.isNullOrEmpty()) {
                mBinding.etUserPhone.setText(user.mobile)
            }
        })

        // The data is replaced before the default is selected, so the default is picked from the
        // new list.
        viewModel.itemList.observe(this, { list ->
            adapter.setData(list)
            adapter.selectedDefaultItem()
        })
        // A null balance is shown as 0.
        viewModel.balance.observe(this, { balance ->
            mBinding.tvGoldNumber.text = "${balance ?: 0}"
        })

        viewModel.payType.observe(this, {
            if (it == Constants.KEY_ALIPAY) {
                mBinding.tvRequest.isClickable = true
            } else {
                mBinding.tvRequest.isClickable = true
            }
        })

        viewModel.withdrawItem.observe(this, {
            // A null item or a null coin value shows the literal text "null".
            mBinding.coinNeed.text = it?.coin?.toString() ?: "null"
        })

        // Each non-empty emission adds another BannerView to the container and never removes
        // earlier ones. An empty or null list leaves the container unchanged.
        viewModel.mBannerList.observe(this, { bannerList ->
            if (bannerList?.isNotEmpty() == true) {
                val bannerView = BannerView()
                mBinding.llBannerContainer.visibility = View.VISIBLE
                mBinding.llBannerContainer.addView(bannerView.root)
                bannerView.setData(bannerList)
            }
        })
        viewModel.getBanner()

        // An empty list hides the marquee and skips building a factory.
        viewModel.mBroadcastList.observe(this, { brdlist ->
            if (brdlist.isEmpty()) {
                mBinding.marqueeView.visibility = View.GONE
                return@observe
            } else {
                mBinding.marqueeView.visibility = View.VISIBLE
            }
            val list = ArrayList<CharSequence>()
            brdlist.forEach {
                // return@forEach only skips an entry whose formatting gives null; the other
                // entries are still added.
                list.add(formatStr(it.nickname, it.content) ?: return@forEach)
            }
            val marqueeFactory = NoticeMFView(this)
            marqueeFactory.setData(list)
            mBinding.marqueeView.setMarqueeFactory(marqueeFactory)
            mBinding.marqueeView.startFlipping()
        })
        viewModel.getBroadcast()
    }

    private fun formatStr(nickname: String, content: String): CharSequence? {
        // The nickname closes the red font tag, so only it is coloured. For nickname "A" and
        // content "x", the markup is 恭喜<html><body><font color='red'>A</font></body></html>x.
        val msgStr = "$nickname</font></body></html>$content"
        return Html.fromHtml("恭喜<html><body><font color='red'>$msgStr")
    }

    /**
     * 点击右上按钮
     */
    fun onClickTitleRightButton() {
        RouterManager.handleScheme("mfkd://withdraw_record")
    }

    /**
     * 点击请求提现
     */
    fun onClickRequestWithdrawals() {
        // Requests need a mobile number on the observed user; without one, the user is sent to
        // bind a phone instead. The request itself uses the number typed in the field, not the
        // stored one.
        if (viewModel.mUser.value?.mobile.isNullOrEmpty()) {
            bindPhoneNumber()
            return
        }
        val phone = mBinding.etUserPhone.getPhoneText().trim()
        val smsCode = ""
        viewModel.withdraw(phone, smsCode)
    }

    /**
     * 绑定手机号
     */
    private fun bindPhoneNumber() {
        startActivity(Intent(this, BindPhoneActivity::class.java))
    }

    /**
     * 点击等级帮助
     */
    fun onClickLevelHelp() {
        checkLogin(LevelHelpLoginCallBack(this))
    }

    override fun onResume() {
        super.onResume()
        // The request button is made clickable again on every resume, before fresh data is
        // requested.
        mBinding.tvRequest.isClickable = true
        viewModel.getData()
    }

    @Subscribe
    fun onEventNotification(eventMessage: EventMessage) {
        if (Constants.KEY_WITHDRAW_ITEM_SELECTED == eventMessage.key) {
            // The event's obj must be a WithdrawItem, because the cast is unchecked.
            viewModel.withdrawItem.value = eventMessage.obj as WithdrawItem
        }
    }

    override fun onDestroy() {
        // Unregistering before super stops events from reaching a destroyed activity.
        EventBusUtils.unRegister(this)
        super.onDestroy()
    }
}
