/*
 * A check-in screen that signs the user in, shows their running check-in total and milestone
 * rewards, and displays a scrolling winners' notice, banners and one feed ad. It gets CheckInVm
 * and observes its LiveData fields. Each emission redraws the sign button, the achievement rows,
 * the marquee, the banners or the loading state. refresh() runs on every resume and retry and
 * re-requests the tasks, the user info and the ad. The ad is loaded through FeedsAdManager under
 * this fragment's hashCode(). It is rendered into adLayout only while adLayout is not visible.
 */
package com.garlatia.toutiao.ui.fragment.task

import ad.bean.FeedsAdData
import ad.utils.AdUtils
import ad.utils.Utils

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.garlatia.toutiao.R
import com.garlatia.toutiao.ad.AdManager
import com.garlatia.toutiao.ad.FeedsAdManager
import com.garlatia.toutiao.databinding.FragmentCheckInBinding
import com.garlatia.toutiao.route.RouterManager
import com.garlatia.toutiao.ui.fragment.base.BaseLoadingFrament
import com.garlatia.toutiao.ui.view.BannerView
import com.garlatia.toutiao.ui.view.NoticeMFView
import com.garlatia.toutiao.utils.AppUtils
import com.garlatia.toutiao.utils.UserInfoUtil
import com.huanxifin.sdk.rpc.Ad
import com.huanxifin.sdk.rpc.AdPageType
import com.huanxifin.sdk.rpc.AdProviderType
import com.huanxifin.sdk.rpc.AdType
import com.huanxifin.sdk.rpc.BannerEntry
import com.huanxifin.sdk.rpc.Broadcast
import com.huanxifin.sdk.rpc.Task

/**
 * Every view access goes through mBinding and every data call through mViewModel, so both lateinit
 * fields must be set before initData runs.
 */
class CheckInFragment : BaseLoadingFrament() {

    private lateinit var mBinding: FragmentCheckInBinding
    private lateinit var mViewModel: CheckInVm

    /**
     * Milestone day counts, checked in ascending order; the last one is also the progress bar's
     * maximum.
     */
    private val achievementSignNum1 = 10
    private val achievementSignNum2 = 30
    private val achievementSignNum3 = 150

    override fun getLoadingContentView(): View {
        val view = inflatLayout(R.layout.fragment_check_in)
        // mBinding is assigned only when bind returns a binding. Every other method reads it.
        DataBindingUtil.bind<FragmentCheckInBinding>(view)?.let {
            mBinding = it
        }
        return view
    }

    override fun initView() {
        super.initView()
        // initData reads mViewModel, so this assignment has to happen first.
        mViewModel = ViewModelProviders.of(this).get(CheckInVm::class.java)
    }

    override fun initData() {
        super.initData()
        // An empty list hides the marquee and stops there. Otherwise every entry is formatted and
        // flipping restarts with a new factory holding only the current list.
        mViewModel.mBroadcastList.observe(this, Observer<List<Broadcast>> {
            if (it.isEmpty()) {
                mBinding.marqueeView.visibility = View.GONE
                return@Observer
            } else {
                mBinding.marqueeView.visibility = View.VISIBLE
            }

            val datas = ArrayList<CharSequence>()

            it.forEach {
                // formatStr is nullable, so any null result is skipped rather than added.
                formatStr(it.nickname, it.content)?.let {
                    datas.add(it)
                }
            }

            val marqueeFactory = NoticeMFView(activity)
            marqueeFactory.data = datas
            mBinding.marqueeView.setMarqueeFactory(marqueeFactory)
            mBinding.marqueeView.startFlipping()
        })
        // Broadcasts and banners are fetched once here. Tasks and user info are fetched again on
        // every resume through refresh().
        mViewModel.getBroadcast()

        mViewModel.mBannerList.observe(this, Observer<List<BannerEntry>> {
            if (it.isNullOrEmpty()) {
                return@Observer
            }
            // Each non-empty emission appends a new BannerView to llBannerContainer. Earlier
            // banners are not removed.
            val bannerView = BannerView()
            mBinding.llBannerContainer.addView(bannerView.root)
            bannerView.setData(it)
        })
        mViewModel.getBanner()

        // The emitted task is not read. The button state comes from getHasSignedToday().
        mViewModel.mSignTask.observe(this, Observer<Task> {
            renderSignInfo()
        })

        // A null count is ignored. Otherwise the button and the three milestone rows are redrawn
        // from the count.
        mViewModel.mCheckInDays.observe(this, Observer<Int> {
            it?.let {
                renderSignInfo()
                setAchievementInfo(it)
            }
        })

        // Only an explicit true switches to the failure view. False or null leave the view
        // unchanged.
        mViewModel.isFailed.observe(this, Observer<Boolean> {
            if (it == true) {
                showFaild()
            }
        })

        // Any non-null value, true or false, leaves the loading state via showSuccess(). Whether a
        // task exists is checked later at click time.
        mViewModel.isHasSignTask.observe(this, Observer<Boolean> {
            it?.let {
                showSuccess()
            }
        })

        initListener()

    }

    private fun initListener() {
        // A logged-out user is routed to the login scheme. A logged-in user signs only if not
        // already signed today and the sign task is not known to be absent.
        mBinding.tvCheckInBtn.setOnClickListener {
            if (!UserInfoUtil.isLogin()) {
                RouterManager.handleScheme("mfkd://login")
                return@setOnClickListener
            }

            // A null isHasSignTask (not loaded yet) does not block the click. Only an explicit
            // false does.
            if (mViewModel.getHasSignedToday() || mViewModel.isHasSignTask.value == false) {
                return@setOnClickListener
            }

            mViewModel.sign()
        }
    }

    /**
     * The ad is requested first. The task and user-info results arrive later through the observers
     * set up in initData.
     */
    private fun refresh() {
        setAdInfo()
        getAllTask()
        mViewModel.getUserInfo()
    }

    private fun getAllTask() {
        mViewModel.getSignTask()
        mViewModel.getTask()
    }

    //设置累计签到成就信息
    private fun setAchievementInfo(signDays: Int) {

        // For example, with 45 days the bar shows 45 of 150, icons 1 and 2 are visible, and the
        // third row reads 105 days remaining.
        mBinding.tvCheckInDay.text = "已累计签到" + signDays + "天"
        mBinding.checkInPb.max = achievementSignNum3
        mBinding.checkInPb.progress = signDays

        //未达到1
        if (signDays < achievementSignNum1) {
            mBinding.ivAchievementIcon1.visibility = View.GONE
            // With 7 days the remaining count is 10 - 7 = 3.
            mBinding.tvAchievementWddr.text = "继续打卡" + (achievementSignNum1 - signDays) + "天可获得"
        } else {
            mBinding.ivAchievementIcon1.visibility = View.VISIBLE
            mBinding.tvAchievementWddr.text = "已获得"
        }

        //未达到二
        if (signDays < achievementSignNum2) {
            mBinding.ivAchievementIcon2.visibility = View.GONE
            mBinding.tvAchievementJkds.text = "继续打卡" + (achievementSignNum2 - signDays) + "天可获得"
        } else {
            mBinding.ivAchievementIcon2.visibility = View.VISIBLE
            mBinding.tvAchievementJkds.text = "已获得"
        }

        //未达到3
        if (signDays < achievementSignNum3) {
            mBinding.ivAchievementIcon3.visibility = View.GONE
            mBinding.tvAchievementCszx.text = "继续打卡" + (achievementSignNum3 - signDays) + "天可获得"
        } else {
            mBinding.ivAchievementIcon3.visibility = View.VISIBLE
            mBinding.tvAchievementCszx.text = "已获得"
        }
    }


    //签到信息展示
    private fun renderSignInfo() {
        // The same flag picks both the label and the background, so the two always agree.
        mBinding.tvCheckInBtn.text = if (mViewModel.getHasSignedToday()) "已签到" else "签到"
        mBinding.tvCheckInBtn.setBackgroundResource(if (mViewModel.getHasSignedToday()) R.drawable.shape_sign_button_not_select_bg else R.drawable.shape_sign_button_bg)
    }

    private fun formatStr(nick: String, content: String): CharSequence? {
        // This always builds a non-null result even though the return type is nullable.
        val color = "<font color='red'>"
        // The nickname is HTML-escaped so markup in it shows as text; "a<b" becomes "a&lt;b", and
        // only the nickname is red.
        return Html.fromHtml("恭喜<html><body>" + color + TextUtils.htmlEncode(nick) + "</font></body></html>领取精美礼品一份")
    }

    private fun setAdInfo() {
        // Without an attached activity or baseActivity, nothing is requested and adLayout is left
        // as it is.
        val ctx = activity ?: return
        baseActivity ?: return

        // The elvis branch runs only when no FeedAd config exists for the App page, and then it
        // hides adLayout.
        AdManager.get().getAd(AdPageType.App, AdType.FeedAd)?.let { adBean ->
            val feedAdManager = FeedsAdManager(AdPageType.App, ctx)
            if (needRequest(feedAdManager)) {

                //广告宽度为屏幕宽度(dp)减去10
                val winWidth = AppUtils.getWinWidth(ctx)
                // If px2dip gives 360 for the screen width, the requested ad width is 350.
                val adWidth = Utils.px2dip(ctx, winWidth).toInt() - 10
                feedAdManager.setExpressViewWidth(adWidth)
                feedAdManager.requestFeed(
                    hashCode(),
                    adBean,
                    object : FeedsAdManager.OnAdListener<FeedsAdData> {
                        override fun onGetAd(data: FeedsAdData) {
                            // If an ad is already visible, a later callback does not add a second
                            // view.
                            if (mBinding.adLayout.visibility == View.VISIBLE) {
                                return
                            }
                            render(adBean, feedAdManager, ctx)
                        }
                    })
            }
        } ?: setVisibility(false, mBinding.adLayout)
    }

    /**
     * Exceptions from lookup or rendering are printed and swallowed, so adLayout keeps its
     * previous visibility.
     */
    private fun render(adBean: Ad, feedAdManager: FeedsAdManager, ctx: Context) {
        try {
            val feedAdData = feedAdManager.getAd(hashCode())
            if (feedAdData == null) {
                setVisibility(false, mBinding.adLayout)
                return
            }
            // Only Jrtt data is rendered. Other providers, or a Jrtt entry without an express ad,
            // leave adLayout unchanged.
            when (feedAdData.providerType) {
                AdProviderType.Jrtt -> {
                    val jrttAd = feedAdData.ttNativeExpressAd
                    jrttAd?.let {
                        renderAd(adBean, jrttAd, ctx)
                        setVisibility(true, mBinding.adLayout)
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun renderAd(adBean: Ad, jrttAd: TTNativeExpressAd, ctx: Context) {

        try {
            // The view is added and the listener attached before render(), so the show and click
            // callbacks can reach AdUtils. Render success and failure are ignored.
            mBinding.adLayout.addView(jrttAd.expressAdView)
            jrttAd.setExpressInteractionListener(object :
                TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onAdClicked(view: View?, type: Int) {
                    AdUtils.reportAdClickEvent(adBean)
                }

                override fun onAdShow(view: View?, type: Int) {
                    AdUtils.reportAdShowEvent(adBean)
                }

                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                }
            })
            // The show is reported from onAdShow.
            jrttAd.render()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun needRequest(feedAdWrapper: FeedsAdManager): Boolean {
        // This returns false only when a cached Jrtt entry for this fragment holds more than one
        // ad. With one ad, no ads or no cache, a new request is made.
        feedAdWrapper.getAd(hashCode())?.let { feedAdData ->
            if (feedAdData.providerType == AdProviderType.Jrtt) {
                feedAdData.mttAds?.let { ttAds ->
                    if (ttAds.size > 1) return false
                }
            }
        }
        return true
    }

    private fun setVisibility(isVisible: Boolean, view: View) {
        view.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onRetry() {
        super.onRetry()
        refresh()
    }

    /**
     * A refresh on every resume means returning to the screen re-fetches the tasks and the ad.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

}
