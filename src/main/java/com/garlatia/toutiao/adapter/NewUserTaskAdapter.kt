/*
 * Renders reward tasks as list rows with a progress bar, a reward label and an action button, and
 * sends a click to the screen, web page, event or reward video that matches the task type. convert
 * fills each row from the Task and the current user, and only a logged-in tap reaches jump. jump
 * checks type numbers first and TaskType constants after, so the first match wins. The two reward
 * video paths load an ad from the provider chosen by the task and call grantTask only after that
 * provider reports the video done or the reward verified. grantTask then asks the server for coins
 * and posts the result as a "grant" event.
 */
package com.garlatia.toutiao.adapter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import cn.vlion.ad.moudle.video.VideoManager
import cn.vlion.ad.moudle.video.VideoViewListener

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garlatia.toutiao.MyApplication
import com.garlatia.toutiao.R
import com.garlatia.toutiao.ad.AdManager
import com.garlatia.toutiao.contant.Constants
import com.garlatia.toutiao.event.EventMessagePoster
import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.grpc.api.TaskGrant
import com.garlatia.toutiao.route.RouterManager
import com.garlatia.toutiao.ui.activity.WebHelperActivity
import com.garlatia.toutiao.ui.activity.news.search.SearchActivity
import com.garlatia.toutiao.ui.activity.other.LuckyWalkActivity
import com.garlatia.toutiao.ui.activity.other.MainActivity
import com.garlatia.toutiao.ui.activity.user.BindInviteCodeActivity
import com.garlatia.toutiao.ui.activity.user.BindPhoneActivity
import com.garlatia.toutiao.ui.activity.user.ExposureIncomeActivity
import com.garlatia.toutiao.utils.ConfigUtils
import com.garlatia.toutiao.utils.ToastUtils
import com.garlatia.toutiao.utils.UserInfoUtil
import com.huanxifin.sdk.rpc.AdProvider
import com.huanxifin.sdk.rpc.AdProviderType
import com.huanxifin.sdk.rpc.GrantReply
import com.huanxifin.sdk.rpc.Task
import com.huanxifin.sdk.rpc.TaskType
import com.huanxifin.sdk.rpc.User
import com.iBookStar.views.YmConfig

/**
 * Row adapter over a mutable list of Task records, inflating R.layout.item_new_task for every row;
 * the type string picks which counters drive the progress bar in convert.
 */
class NewUserTaskAdapter(
        mActivity: Activity,
        dataList: MutableList<Task>, type: String
) :
        BaseQuickAdapter<Task, BaseViewHolder>(R.layout.item_new_task, dataList) {
    /**
     * Host activity used as the context for every startActivity call, config dialog target and TT
     * ad load in jump and the video helpers.
     */
    val  mActivity: Activity
    /**
     * Compared with Constants.reward and Constants.daily in convert; those two use the daily
     * counters, and any other value uses the lifetime totals.
     */
    var type: String
    /**
     * Loaded from resources in init and not read again in this class.
     */
    private var adTitle = ""
    /**
     * Loaded from resources in init and not read again in this class.
     */
    private var daily_coin = ""
    /**
     * Passed to MyApplication.getGameUrl for task type 14.
     */
    private val DDZ_Tag = 1
    /**
     * Passed to MyApplication.getGameUrl for task type 13.
     */
    private var XW_Tag = 0

    /**
     * Fields are set here instead of in the constructor signature, so both string resources are
     * resolved once, from the activity given.
     */
    init {
        this.mActivity = mActivity
        this.type = type
        adTitle = this.mActivity.resources.getString(R.string.ad_title)
        daily_coin = this.mActivity.resources.getString(R.string.tv_dailycoin)
    }

    /**
     * Holds the TT reward ad only between its load callback and its show call, and is reset to
     * null right after showing.
     */
    var mttRewardVideoAd: TTRewardVideoAd? = null
    /**
     * Called by BaseQuickAdapter for each bound row, including recycled rows, so every view state
     * it sets must be set on every pass.
     */
    override fun convert(helper: BaseViewHolder, item: Task) {
        val dailyFinishedCount: Int = item.getDailyFinishedCount()
        val dailyCount: Int = item.getDailyCount()
        val totalCount: Int = item.getTotalCount()
        val totalFinishedCount: Int = item.getTotalFinishedCount()
        val taskTitle: TextView = helper.getView(R.id.tv_task_title)
        val user: User? = UserInfoUtil.getUser()
        // The bar is hidden first so a recycled row from a task with progress does not keep its
        // bar when the new task has none.
        helper.setGone(R.id.task_pb, false)
        // Counted tasks show a bar, while uncounted tasks of types 4 and 5 fall back to the user's
        // daily coin totals.
        if (dailyCount > 0 || totalCount > 0) {
            val finished: Float
            val count: Float
            // Example: with type equal to Constants.daily, dailyFinishedCount 3 and dailyCount 5,
            // the ratio is 0.6 and the bar shows 60. A zero divisor gives NaN or Infinity; Kotlin
            // turns NaN into 0 and Infinity into Int.MAX_VALUE, and ProgressBar clamps the value
            // to its maximum.
            finished = if (Constants.reward != type && Constants.daily != type) {
                totalFinishedCount.toFloat()
            } else {
                dailyFinishedCount.toFloat()
            }
            count = if (Constants.reward != type && Constants.daily != type) {
                totalCount.toFloat()
            } else {
                dailyCount.toFloat()
            }
            val ratio = finished / count
            taskTitle.text = item.getTitle()
            helper.setGone(R.id.task_pb, true)
            helper.getView<ProgressBar>(R.id.task_pb).progress = (ratio * 100).toInt()
        } else {
            // Type 4 measures coins earned today against the task's daily coin target; for example
            // 30 earned of 100 gives progress 30. With no logged-in user the title is not set
            // here, so a recycled row keeps its old title.
            if (item.getType().number == 4) {
                if (user != null) {
                    taskTitle.text = item.getTitle()
                    val ratio = user.getDailyNewsCoin().toFloat() / item.getDailyCoin().toFloat()
                    helper.setGone(R.id.task_pb, true)
                    helper.getView<ProgressBar>(R.id.task_pb).progress = (ratio * 100).toInt()
                }
            } else if (item.getType().number == 5) {
                // Type 5 uses the same formula as type 4, but with the user's daily video coin
                // total.
                if (user != null) {
                    taskTitle.text = item.getTitle()
                    val ratio = user.getDailyVideoCoin().toFloat() / item.getDailyCoin().toFloat()
                    helper.setGone(R.id.task_pb, true)
                    helper.getView<ProgressBar>(R.id.task_pb).progress = (ratio * 100).toInt()
                }
            } else {
                taskTitle.text = item.getTitle()
            }
        }
        // Drops the "金币" text from the server reward label, so "100金币" is shown as "100".
        var reward = item.getRewardText()
        helper.setText(R.id.tv_task_money, reward.replace("金币", ""))
        val layoutTaskButton: View = helper.getView(R.id.layout_task_button)
        // A finished task disables the button, so the click listener below does not fire for it.
        layoutTaskButton.isEnabled = !item.getFinished()
        // A new listener is set on every bind, replacing the one from the row's previous task, so
        // clicks always act on the current item.
        helper.getView<View>(R.id.layout_task_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Users who are not logged in are sent to login, and the task is not started after
                // they return.
                if (UserInfoUtil.isLogin()) {
                    jump(item)
                } else {
                    UserInfoUtil.goLogin()
                }
            }
        })
    }

    /**
     * Log tag shared by the ad callbacks and reward video logging.
     */
    companion object {
        var TAG = "UserTaskAdapter"
    }

    /**
     * Checks run top to bottom, so a task whose number matches an early test never reaches the
     * TaskType identity tests further down. A task with no matching type and an empty jump URL
     * only gets the upgrade toast.
     */
    private fun jump(task: Task) {
        if (task.getType().number == 2) { //点击抽奖
            mActivity.startActivity(
                    LuckyWalkActivity.getIntent(
                            mActivity,
                            false
                    )
            )
        } else if (task.getType().getNumber() == 9) { //首页新闻资讯
            // Types 9, 10, 4, 11, 8, 16, 19, 25 and 27 all open MainActivity on its HOME tab.
            val intent = Intent(mActivity, MainActivity::class.java)
            intent.putExtra(MainActivity.TAB_INDEX, MainActivity.HOME)
            mActivity.startActivity(intent)
        } else if (task.getType().getNumber() == 10) { //首页新闻资讯
            val intent = Intent(
                    mActivity,
                    MainActivity::class.java
            )
            intent.putExtra(MainActivity.TAB_INDEX, MainActivity.HOME)
            mActivity.startActivity(intent)
        } else if (task.getType().getNumber() == 4) { //首页新闻资讯
            val intent = Intent(mActivity, MainActivity::class.java)
            intent.putExtra(MainActivity.TAB_INDEX, MainActivity.HOME)
            mActivity.startActivity(intent)
        } else if (task.getType().getNumber() == 11) { //首页新闻资讯
            val intent = Intent(mActivity, MainActivity::class.java)
            intent.putExtra(MainActivity.TAB_INDEX, MainActivity.HOME)
            mActivity.startActivity(intent)
        } else if (task.getType().getNumber() == 8) { //首页新闻资讯
            val intent = Intent(mActivity, MainActivity::class.java)
            intent.putExtra(MainActivity.TAB_INDEX, MainActivity.HOME)
            mActivity.startActivity(intent)
        } else if (task.getType().getNumber() == 16) { //首页新闻资讯
            val intent = Intent(mActivity, MainActivity::class.java)
            intent.putExtra(MainActivity.TAB_INDEX, MainActivity.HOME)
            mActivity.startActivity(intent)
        } else if (task.getType().getNumber() == 19) { //首页新闻资讯
            val intent = Intent(mActivity, MainActivity::class.java)
            intent.putExtra(MainActivity.TAB_INDEX, MainActivity.HOME)
            mActivity.startActivity(intent)
        } else if (task.getType().getNumber() == 25) { //首页新闻资讯
            val intent = Intent(mActivity, MainActivity::class.java)
            intent.putExtra(MainActivity.TAB_INDEX, MainActivity.HOME)
            mActivity.startActivity(intent)
        } else if (task.getType().getNumber() == 27) { //首页新闻资讯
            val intent = Intent(mActivity, MainActivity::class.java)
            intent.putExtra(MainActivity.TAB_INDEX, MainActivity.HOME)
            mActivity.startActivity(intent)
        } else if (task.getType().getNumber() == 5) { // 不处理
            return
        } else if (task.getType().getNumber() == 17) { // 不处理
            return
        } else if (task.getType().getNumber() == 7 || task.getType().getNumber() == 12) { // 邀请好友

            // The invite URL is fetched asynchronously, so the page opens only after the callback
            // arrives. An empty URL or an error does nothing.
            ConfigUtils.getConfig("inviteh5", object : CallBack<String> {
                override fun response(inviteUrl: String) {
                    if (!TextUtils.isEmpty(inviteUrl)) {
                        mActivity.startActivity(
                                WebHelperActivity.getIntent(
                                        mActivity,
                                        inviteUrl, ""
                                )
                        )
                    }
                }

                override fun onError(throwable: Throwable) {}
            })
            return
        } else if (task.getType().getNumber() == 6) { //点击曝光收入
            // The task is passed as its serialised bytes under the "task" extra, so the receiving
            // activity has to parse it back.
            Log.e("==icon==", task.getId().toString() + " - " + task.getCoin())
            val intent = Intent(mActivity, ExposureIncomeActivity::class.java)
            intent.putExtra("task", task.toByteArray())
            mActivity.startActivity(intent)
        } else if (task.getType().getNumber() == 15) {
            val intent = Intent(mActivity, SearchActivity::class.java)
            mActivity.startActivity(intent)
        } else if (task.getType().getNumber() == 1) { // 做任务
            // Types 1 and 18 post a string event and rely on a subscriber elsewhere to act on it.
            EventMessagePoster.post("taskTop")
            return
        } else if (task.getType().getNumber() == 18) { // 签到
            EventMessagePoster.post("checkIn")
            return
        } else if (task.getType().getNumber() == 13) { // 小玩
            // Types 13 and 14 open the game URL selected by XW_Tag or DDZ_Tag in the web view,
            // titled with the task title.
            mActivity.startActivity(
                    WebHelperActivity.getIntent(
                            mActivity,
                            MyApplication.getInstance().getGameUrl(XW_Tag),
                            task.getTitle()
                    )
            )
            return
        } else if (task.getType().getNumber() == 14) { // 斗地主 ddz
            mActivity.startActivity(
                    WebHelperActivity.getIntent(
                            mActivity,
                            MyApplication.getInstance().getGameUrl(DDZ_Tag),
                            task.getTitle()
                    )
            )
            return
        } else if (task.getType() === TaskType.IncentiveVideo) { // 激励视频广告
            // The button URL is parsed as an integer provider id, and the ad code id comes from
            // the jump URL inside each helper. A non-numeric id, an unknown provider hitting the
            // !!, or any exception thrown while starting the load is caught and ignored. Provider
            // types other than Jrtt and Ruishi are ignored.
            return try {
                val provider: AdProvider =
                        AdManager.get().getProvider(Integer.valueOf(task.getButtonUrl()))!!
                when (provider.getType()) {
                    AdProviderType.Jrtt -> rewardVideoTT(task)
                    AdProviderType.Ruishi -> rewardVideoRuishi(task)
                    else -> {
                    }
                }
            } catch (e: Exception) {
            }
        } else if (task.getType() === TaskType.Fl) {
            // Works like the invite branch but reads the "fanli" config key, opening the returned
            // URL with no title.
            ConfigUtils.getConfig("fanli", object : CallBack<String> {
                override fun onError(throwable: Throwable) {}
                override fun response(url: String) {
                    if (TextUtils.isEmpty(url)) {
                        return
                    }
                    val intent = WebHelperActivity.getIntent(
                            mActivity,
                            url, ""
                    )
                    mActivity.startActivity(intent)
                }
            })
            return
        } else if (task.getType() === TaskType.BindMobile) { // 绑定手机号
            // Opens phone binding only when the user has no mobile number. A null user does
            // nothing.
            val user = UserInfoUtil.getUser()
            if (user != null) {
                if (TextUtils.isEmpty(user.getMobile())) {
                    mActivity.startActivity(BindPhoneActivity.getIntent(mActivity, task))
                } else {
                    ToastUtils.show("已经绑定过手机号")
                }
            }
            return
        } else if (task.getType() === TaskType.FillInvite) { // 填写邀请码
            val user = UserInfoUtil.getUser()
            if (user != null) {
                // A parent id of 0 opens invite code entry; any other value shows the
                // already-filled toast.
                if (user.getParentId().toLong() == 0L) {
                    mActivity.startActivity(
                            BindInviteCodeActivity.getIntent(
                                    mActivity,
                                    task
                            )
                    )
                } else {
                    ToastUtils.show("已经填写过邀请码")
                }
            }
            return
        } else if (task.getType() === TaskType.TinyVideoBrowse) { // 小视频

            // Routed through the app scheme handler instead of starting an activity directly.
            RouterManager.handleScheme("mfkd://short_video")
            return
        } else if (!TextUtils.isEmpty(task.getJumpUrl())) {
            if (task.getJumpUrl()
                            .startsWith("com.toutiao.hxtoutiao.novel")
            ) {
                // 0xFFFFFFFF and 0xFF000000 are opaque white and opaque black ARGB values. They go
                // through Long because 0xFFFFFFFF does not fit a Kotlin Int literal.
                YmConfig.setTitleBarColors(0xFFFFFFFFL.toInt(), 0xFF000000L.toInt())
                YmConfig.openReader(task.getJumpUrl())
                return
            }
            mActivity.startActivity(WebHelperActivity.getIntent(mActivity, task))
        } else {
            ToastUtils.show("请升级至最新版本")
        }
    }

    /**
     * Uses the task's jump URL as the ad code id. Only onVideoFinish grants the reward; every
     * other callback just logs, so a failed or closed video grants nothing.
     */
    private fun rewardVideoRuishi(
            task: Task
    ) {
        var codeId = task.getJumpUrl()
        // VideoManager 对象是单例模式，需要通过 getInstance() 方法获取视频管理的实例
        val videoManager: VideoManager = VideoManager.getInstance()
        // 设置广告缩放模式
        videoManager.setAdScalingModel(4098)
        // The view is requested with the adapter's mContext rather than mActivity.
        videoManager.getVLionVideoView(
                mContext,
                codeId,
                object : VideoViewListener {
                    /**
                     * 视频正式播放
                     */
                    override fun onVideoPlayStart(adId: String) {
                        Log.e(TAG, "onVideoPlayStart: ")
                    }

                    /**
                     * 视频播放失败
                     *
                     * @param adId      广告ID
                     * @param errorCode 错误码
                     * @param errorMsg  错误信息
                     */
                    override fun onVideoPlayFailed(adId: String, errorCode: Int, errorMsg: String) {
                        Log.e(TAG, "onVideoPlayFailed: ")
                    }

                    /**
                     * 广告关闭
                     */
                    override fun onVideoClosed(adId: String) {
                        Log.e(TAG, "onVideoClosed: ")
                    }

                    /**
                     * 广告被点击
                     *
                     * @param adId 广告ID
                     */
                    override fun onVideoClicked(adId: String) {
                        Log.e(TAG, "onVideoClicked: ")
                    }

                    /**
                     * 广告播放结束
                     *
                     * @param adId 广告ID
                     */
                    override fun onVideoFinish(adId: String) {
                        Log.e(TAG, "onVideoFinish: ")
                                // The grant is requested on every finish callback, with no local
                                // check against granting twice.
                                grantTask(task)
                    }

                    /**
                     * 广告请求失败
                     *
                     * @param adId    广告ID
                     * @param errCode 错误码
                     * @param errMsg  错误信息
                     */
                    override fun onRequestFailed(adId: String, errCode: Int, errMsg: String) {
                        Log.e(TAG, "onRequestFailed: ")
                    }
                })
    }

    /**
     * Loads a TT reward video for the code id in the task's jump URL and shows it as soon as the
     * load callback fires, without waiting for the cache callback. The reward is granted only when
     * the ad closes after a positive verification.
     */
    private fun rewardVideoTT(
            task: Task
    ) {
        var codeId = task.getJumpUrl()

        // Asks for two ads at 1080x1920, vertical, with deep links allowed. The reward name,
        // amount, user id and media extra are fixed values passed to the SDK.
        val adSlot = AdSlot.Builder() .setCodeId(codeId) .setSupportDeepLink(true)
                .setAdCount(2) .setImageAcceptedSize(1080, 1920) .setRewardName("金币")
                .setRewardAmount(3)  .setUserID("user123") .setOrientation(TTAdConstant.VERTICAL)
                .setMediaExtra("media_extra")
                .build()
        //step4:创建广告请求接口
        val mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity)

        // Runs before the load so the SDK can request the permissions it needs from the activity.
        TTAdSdk.getAdManager().requestPermissionIfNecessary(mActivity)
        //step6:调用loadRewardVideoAd
        mTTAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String) {
                Log.i(TAG, message)
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            override fun onRewardVideoCached() {
                Log.i(TAG, "rewardVideoAd video cached")
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                Log.i(TAG, "rewardVideoAd loaded")
                // The ad is kept in the field so it can be set up and shown below, then cleared.
                mttRewardVideoAd = ad
                mttRewardVideoAd!!.setRewardAdInteractionListener(object :
                        TTRewardVideoAd.RewardAdInteractionListener {
                    // Each loaded ad gets its own listener object, so this flag covers only that
                    // one ad.
                    private var rewardVerified = false

                    override fun onAdShow() {
                        Log.i(TAG, "rewardVideoAd show")
                    }

                    override fun onAdVideoBarClick() {
                        Log.i(TAG, "rewardVideoAd bar click")
                    }

                    override fun onAdClose() {
                        // Closing without a positive onRewardVerify, for example after a failed
                        // verification, grants nothing.
                        if (rewardVerified) {
                            grantTask(task)
                        }
                        Log.i(TAG, "rewardVideoAd close")
                    }

                    //视频播放完成回调
                    override fun onVideoComplete() {
                        Log.i(TAG, "rewardVideoAd complete")
                    }

                    override fun onVideoError() {}

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励梳理，rewardName：奖励名称
                    override fun onRewardVerify(
                            rewardVerify: Boolean,
                            rewardAmount: Int,
                            rewardName: String
                    ) {
                        // Stores the SDK's verification result for onAdClose to read; the amount
                        // and name are only logged.
                        rewardVerified = rewardVerify
                        Log.i(
                                TAG,
                                "verify:" + rewardVerify + " amount:" + rewardAmount + " name:" + rewardName
                        )
                    }

                    override fun onSkippedVideo() {
                        Log.i(TAG, "rewardVideoAd show")
                    }
                })

                // Every download callback is empty; the listener is set but download progress is
                // not shown.
                mttRewardVideoAd!!.setDownloadListener(object : TTAppDownloadListener {
                    override fun onIdle() {}
                    override fun onDownloadActive(
                            totalBytes: Long,
                            currBytes: Long,
                            fileName: String,
                            appName: String
                    ) {
                    }

                    override fun onDownloadPaused(
                            totalBytes: Long,
                            currBytes: Long,
                            fileName: String,
                            appName: String
                    ) {
                    }

                    override fun onDownloadFailed(
                            totalBytes: Long,
                            currBytes: Long,
                            fileName: String,
                            appName: String
                    ) {
                    }

                    override fun onDownloadFinished(
                            totalBytes: Long,
                            fileName: String,
                            appName: String
                    ) {
                    }

                    override fun onInstalled(fileName: String, appName: String) {}
                })
                // The field is cleared right after showing, so the same ad object is never shown
                // twice through this adapter.
                if (mttRewardVideoAd != null) {
                    //step6:在获取到广告后展示
                    mttRewardVideoAd!!.showRewardVideoAd(mActivity)
                    mttRewardVideoAd = null
                } else {
                    Log.i(TAG, "请先加载广告")
                }
            }
        })
    }

    /**
     * Sends the task id, Constants.ISTASK and the task coin to the server. On success it posts a
     * "grant" event carrying the coins from the reply for other screens to update, and errors are
     * ignored.
     */
    fun grantTask(task: Task) {
        TaskGrant().grant(task.getId(), Constants.ISTASK, task.getCoin(),
                object : CallBack<GrantReply> {
                    override fun response(t: GrantReply) {
                        EventMessagePoster.post("grant", t.getCoin())
                    }

                    override fun onError(throwable: Throwable) {}
                })
    }
}
