/*
 * Shows the user profile page: the signed-in user's name, coins and avatar, daily tasks, banners,
 * one feed ad and shortcuts to other screens. initView binds a MineVM and observes its user, task
 * and banner data, and those observers redraw the views. onResume and onHiddenChanged fetch fresh
 * data and retry the ad each time the page becomes visible. onStart and onStop register and
 * unregister the fragment on the EventBus, so grant and check-in events are handled only while it
 * is started. Taps that need a signed-in user go through BaseActivity.checkLogin with a callback.
 */
package com.garlatia.toutiao.ui.fragment.user

import ad.bean.FeedsAdData
import ad.utils.AdUtils
import ad.utils.Utils

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.garlatia.toutiao.R
import com.garlatia.toutiao.ad.AdManager
import com.garlatia.toutiao.ad.FeedsAdManager
import com.garlatia.toutiao.adapter.NewUserTaskAdapter
import com.garlatia.toutiao.contant.Constants
import com.garlatia.toutiao.databinding.FragmentUserBinding
import com.garlatia.toutiao.event.EventMessage
import com.garlatia.toutiao.grpc.api.BannerRequest
import com.garlatia.toutiao.route.RouterManager
import com.garlatia.toutiao.ui.activity.base.BaseActivity
import com.garlatia.toutiao.ui.activity.other.ServerActivity
import com.garlatia.toutiao.ui.dialog.GuideDialog
import com.garlatia.toutiao.ui.fragment.base.BaseFragment
import com.garlatia.toutiao.ui.view.BannerView
import com.garlatia.toutiao.utils.AppUtils
import com.garlatia.toutiao.utils.SharedPreferencesUtils
import com.garlatia.toutiao.utils.ShowRedUtils
import com.garlatia.toutiao.utils.ToastUtils
import com.garlatia.toutiao.utils.UserInfoUtil
import com.huanxifin.sdk.rpc.Ad
import com.huanxifin.sdk.rpc.AdPageType
import com.huanxifin.sdk.rpc.AdProviderType
import com.huanxifin.sdk.rpc.AdType
import com.huanxifin.sdk.rpc.Task
import com.huanxifin.sdk.rpc.User
import com.yilan.sdk.ui.littlevideo.LittleVideoPresenter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * @ClassName UserFragment
 * @Description 个人中心界面
 */
class UserFragment : BaseFragment() {

    /**
     * Created with the task row the first time a non-empty task list arrives; later lists reuse it
     * through setNewData.
     */
    private var dailyAdapter: NewUserTaskAdapter? = null
    private var hasShownGuide = false // 是否展示了引导

    /**
     * Set in getContentView, so initView and every click handler need getContentView to have run
     * first.
     */
    private lateinit var mBinding: FragmentUserBinding
    private var mViewModel: MineVM? = null
    /**
     * Stays null until the first non-empty task list arrives; refreshTask uses this to decide
     * whether to inflate the row or only update the adapter.
     */
    private var mNormalTaskView: View? = null

    var mTitle: String? = null
    var mGuideDialog: GuideDialog? = null

    override fun getContentView(): View {
            val root = inflatLayout(R.layout.fragment_user)
            // Each call of getContentView inflates a fresh layout and rebinds mBinding to it.
            mBinding = DataBindingUtil.bind(root) ?: return root
            return root
        }

    override fun initView() {
        super.initView()
        // The ViewModel is scoped to this fragment, so its LiveData lasts through view rebuilds
        // while the fragment exists.
        mViewModel = ViewModelProviders.of(this).get(MineVM::class.java)// 三步走：绑定ViewModel
        // A null user still reaches updateText, which then shows the signed-out defaults.
        mViewModel?.mUser?.observe(this, Observer { userBean ->updateText(userBean) }) // 获取user通过liveData订阅数据
        mViewModel?.mTask?.observe(this, Observer { list ->refreshTask(list) }) // 获取日常任务数据
        // Each non-empty banner emission adds one more BannerView to the container, and an empty
        // or null list adds nothing.
        mViewModel?.mBannerList?.observe(this, Observer { bannerList -> //获取个人中心的banner
            if (!bannerList.isNullOrEmpty()) {
                val bannerView = BannerView()
                mBinding.llBannerContainer.addView(bannerView.root)
                bannerView.setData(bannerList)
            }
        })

        // Both the header and the name only run a login check, with callbacks that do nothing
        // afterwards.
        mBinding.llHeader.setOnClickListener { onCheckLogin() }
        mBinding.tvUserName.setOnClickListener { onCheckLogin() }
        mBinding.ivIconUser.setOnClickListener { onClickUserIcon() }
        mBinding.tvSettingButton.setOnClickListener { onClickUserIcon() }
        mBinding.llMyGold.setOnClickListener { onClickMoney() }
        mBinding.llWithdrawButton.setOnClickListener { onClickWithdraw() } // 提现按钮
        mBinding.btnHelp.setOnClickListener { onClickHelp() } // 新手指南按钮
        mBinding.btnVideoCollection.setOnClickListener { onClickVideoCollection() }
        mBinding.btnContribute.setOnClickListener { onClickContribute() }

        // 长按用户名称 进入接口管理界面
        var counter = 0
        // counter is captured by the listener and kept across presses: the first long press makes
        // it 1 and does nothing, and the second and every later press (2, 3, ...) opens
        // ServerActivity.
        mBinding.tvUserName.setOnLongClickListener {
            counter++
            if (counter > 1) {
                val intent = Intent(activity, ServerActivity::class.java)
                startActivity(intent)
            }
            true
        }
        // These loads start at view setup, and their results arrive through the observers above.
        getUserInfo()
        mViewModel?.getBanner() // 获取个人中心的Banner
        // 加载小视频数据
        val presenter = LittleVideoPresenter(activity, LittleVideoCallback())
        presenter.loadData(true, true)
        mViewModel?.getSignTask() // 获取签到任务
    }

    /**
     * 个人中心日常任务数据
     */
    private fun refreshTask(dailyTasksList: List<Task>) {
        // Returns with no action when the fragment is detached, because the code below needs
        // activity and view to be non-null.
        if (activity == null || baseActivity == null) return
        // An empty list leaves any task row already on screen as it is.
        if (dailyTasksList.isNotEmpty()) {
            // First non-empty list: inflate the task row into ll_rv_task_container without
            // attaching it, set up the grid and adapter, and then add the row.
            if (mNormalTaskView == null) {
                val activity = activity!!
                mNormalTaskView = LayoutInflater.from(activity)
                    .inflate(R.layout.layout_new_task_item, view!!.findViewById<LinearLayout>(R.id.ll_rv_task_container), false)
                val recyclerView = mNormalTaskView?.findViewById<RecyclerView?>(R.id.rv_new_task)
                // 网格布局
                recyclerView?.layoutManager = NewTaskLayoutManager(activity, activity)
                // The adapter gets a mutable copy, so later changes to the LiveData list do not
                // reach it.
                dailyAdapter = NewUserTaskAdapter(activity, dailyTasksList.toMutableList(), Constants.daily)// 适配器
                recyclerView?.adapter = dailyAdapter // 设置适配器
                mBinding.llRvTaskContainer.addView(mNormalTaskView)
            } else {
                // Later lists only replace the adapter data, so the row is never inflated twice.
                dailyAdapter?.setNewData(dailyTasksList)
            }
        }
    }

    //信息流广告展示
    private fun setAdInfo() {
        // Returns with no action when the fragment is detached.
        val activity = activity ?: return
        if (baseActivity == null) return
        // No FeedAd is configured for the App page, so the ad area is hidden.
        val bean = AdManager.get().getAd(AdPageType.App, AdType.FeedAd) ?: return setVisibility(false, mBinding.adLayout)
        val feedsAdManager = FeedsAdManager(AdPageType.App, activity)
        // Skips a new request when this fragment already holds more than one cached ad from the
        // Jrtt provider.
        if (!needRequest(feedsAdManager)) return
        // The ad width in dp is the window width converted from pixels minus 10; for example a
        // window 360 dp wide gives 350.
        feedsAdManager.setExpressViewWidth(Utils.px2dip(activity, AppUtils.getWinWidth(activity)) - 10)
        // hashCode() keys the request, and render and needRequest read the ad back with the same
        // key, so each fragment instance has its own cache entry.
        feedsAdManager.requestFeed(hashCode(), bean, object : FeedsAdManager.OnAdListener<FeedsAdData> {
            override fun onGetAd(ad: FeedsAdData) {
                // When the ad area is already visible, a newly loaded ad is not rendered over it.
                if (mBinding.adLayout.visibility == View.VISIBLE) return
                render(bean, feedsAdManager, activity)
            }
        })
    }

    //广告数据展示
    private fun render(adBean: Ad, feedsAdManager: FeedsAdManager, context: Context) {
        try {
            // Reads the ad that requestFeed cached under this fragment's key, and no ad there
            // hides the area.
            val adData: FeedsAdData? = feedsAdManager.getAd(hashCode())
            if (adData == null) {
                setVisibility(false, mBinding.adLayout)
                return
            }
            // Only Jrtt ads are rendered here; for any other provider the ad area stays in its
            // current state.
            when (adData.providerType) {
                AdProviderType.Jrtt -> {
                    adData.ttNativeExpressAd?.let {
                        renderAd(adBean, it, context)
                        setVisibility(true, mBinding.adLayout)
                    }
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //广告展示
    private fun renderAd(adBean: Ad, adData: TTNativeExpressAd, context: Context) {
        try {
            // The express view goes into adLayout before rendering, so it fills the slot once
            // rendering finishes.
            mBinding.adLayout.addView(adData.expressAdView)
            // The listener is attached before render() so callbacks fired during rendering are
            // reported; the show is reported from onAdShow.
            adData.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onAdClicked(view: View?, type: Int) {
                    AdUtils.reportAdClickEvent(adBean)
                }

                override fun onAdShow(view: View?, type: Int) {
                    AdUtils.reportAdShowEvent(adBean)
                }

                override fun onRenderFail(view: View?, msg: String?, code: Int) {}

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {}
            })
            adData.render()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true when there is no cached ad or the cached one is not Jrtt; otherwise returns
     * true only when it holds at most one ad. For example, 3 cached ads give false.
     */
    private fun needRequest(feedsAdManager: FeedsAdManager): Boolean {
        val adData = feedsAdManager.getAd(hashCode())
        if (adData == null || adData.providerType != AdProviderType.Jrtt) return true
        return adData.mttAds.size <= 1
    }

    private fun setVisibility(isVisibility: Boolean, view: View) {
        view.visibility = if (isVisibility) View.VISIBLE else View.GONE
    }

    /*
     * **************************************************
     * 页面生命周期和事件订阅相关
     * **************************************************
     */
    override fun onResume() {
        // On every resume it refreshes the user, retries the ad and reloads the daily tasks.
        super.onResume()
        getUserInfo()
        setAdInfo()
        mViewModel?.getTask()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the page is shown again it refreshes the user and the ad, but unlike onResume it
        // does not reload the tasks.
        if (!hidden) {
            getUserInfo()
            setAdInfo()
        }
    }

    private fun getUserInfo() {
        mViewModel?.getUserInfo()
    }

    /**
     * The signed-out defaults are written first, so a null user leaves them in place and a real
     * user overwrites all three.
     */
    private fun updateText(userBean: User?) {
        mBinding.tvUserName.text = "登录领话费"
        mBinding.tvGoldNumber.text = "0"
        mBinding.ivIconUser.setActualImageResource(R.drawable.icon_user_default)
        if (userBean == null) {
            return
        }
        mBinding.tvUserName.text = userBean.nickname
        mBinding.tvGoldNumber.text = userBean.coin.toString()
        mBinding.ivIconUser.setImageURI(userBean.avatar)
    }

    /**
     * Assumes the host activity is a BaseActivity, since the cast fails otherwise.
     */
    private fun onCheckLogin() {
        (activity as BaseActivity).checkLogin(object : BaseActivity.CheckLoginCallBack {
            override fun loginSuccess() {}
            override fun loginFailed() {}
        })
    }

    fun onClickUserIcon() {
        (activity as BaseActivity).checkLogin(UserIconLoginCallBack())
    }

    fun onClickHelp() {
        RouterManager.handleScheme("mfkd://help") // 新手帮助
    }

    fun onClickWithdraw() {
        RouterManager.handleScheme("mfkd://withdraw") // 提现
    }

    private fun onClickContribute() {
        RouterManager.handleScheme("mfkd://publish")
    }

    private fun onClickVideoCollection() {
        RouterManager.handleScheme("mfkd://video_collection")
    }

    fun onClickMoney() {
        (activity as BaseActivity).checkLogin(MoneyLoginCallBack())
    }

    fun onClickMyFriends() {
        (activity as BaseActivity).checkLogin(FriendsLoginCallBack())
    }

    fun onClickVip() {
        checkLogin(VipLoginCallBack())
    }

    //点击复制
    internal fun clickInviteNum() {
        // Without a cached user nothing is copied and no toast is shown.
        val user = UserInfoUtil.user
        if (user != null) {
            val cm = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The "" + prefix turns inviteCode into the text placed on the clipboard.
            val mClipData = ClipData.newPlainText("Label", "" + user.inviteCode)
            cm.primaryClip = mClipData
            ToastUtils.show("复制邀请码成功")
        }
    }

    //展示引导界面
    private fun showGuide() { //今天已展示过或未登录时不展示
        // Once today's guide is known to be shown, later onStart calls return here without reading
        // preferences.
        if (hasShownGuide) return
        @SuppressLint("SimpleDateFormat") val dateNow =
            SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(
                Date()
            )
        // The stored date is compared with today's date as yyyy-MM-dd text; a match means the
        // guide was already shown today.
        val dateFormer = SharedPreferencesUtils.getUserDialogDate()
        hasShownGuide = TextUtils.equals(dateFormer, dateNow)
        if (hasShownGuide) return
        // hasShownGuide stays false when the user is not signed in, so the date and login are
        // checked again on the next onStart.
        if (!isLogin()) return
        // dateNow is passed to GuideCallBack along with this fragment for its use when the banner
        // reply arrives.
        BannerRequest().get(6, GuideCallBack(this, dateNow))
    }


    /*
     * **************************************************
     * 页面生命周期和事件订阅相关
     * **************************************************
     */
    override fun onStart() {
        super.onStart()
        showGuide()
        // Registration here pairs with unregistering in onStop, so events reach this fragment only
        // between start and stop.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEventNotification(eventMessage: EventMessage) {
        // Keys other than grant and checkIn are ignored.
        when (eventMessage.key) {
            "grant" -> {
                // The grant payload must be an Int; a value of 0 or less shows nothing.
                val grant = eventMessage.obj as Int
                if (grant > 0) ShowRedUtils.show(activity, grant)
            }
            "checkIn" -> {
                checkIn()
            }
        }
    }

    /**
     * Signing in for the day goes through MineVM.sign.
     */
    fun checkIn() {
        mViewModel?.sign()
    }
}
