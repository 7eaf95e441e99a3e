/*
 * Shows a rewarded video ad in a dialog-style activity and grants the incentive-video task once
 * the reward is earned. onCreate asks AdManager for the App page's incentive ad and its provider,
 * then hands off to either the Baidu path (rewardVideoBaidu) or the Jrtt path (rewardVideoTT).
 * Each path ends in grantTask when the reward condition is met, and closes the activity through
 * the overridden finish. The Baidu ad object is kept in a field so onPause and onResume can
 * forward to it.
 */
package com.garlatia.toutiao.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.app.extended.toast
import com.baidu.mobads.rewardvideo.RewardVideoAd
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.chenenyu.router.Router
import com.chenenyu.router.annotation.InjectParam
import com.chenenyu.router.annotation.Route
import com.garlatia.toutiao.R
import com.garlatia.toutiao.ad.AdManager
import com.garlatia.toutiao.contant.Constants
import com.garlatia.toutiao.event.EventMessagePoster
import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.grpc.api.TaskGrant
import com.garlatia.toutiao.grpc.api.TaskTask
import com.huanxifin.sdk.rpc.Ad
import com.huanxifin.sdk.rpc.AdPageType
import com.huanxifin.sdk.rpc.AdProvider
import com.huanxifin.sdk.rpc.AdProviderType
import com.huanxifin.sdk.rpc.AdType
import com.huanxifin.sdk.rpc.GrantReply
import com.huanxifin.sdk.rpc.TaskListReply
import com.huanxifin.sdk.rpc.TaskType

@Route(value = ["mfkd://reward_video"], interceptors = ["RewardVideoInterceptor"])
class RewardVideoActivity : Activity() {

    /**
     * Assigned only on the Baidu path, so on the Jrtt path it stays null and the pause/resume
     * forwarding does nothing.
     */
    private var mRewardVideoAd: RewardVideoAd? = null
    val TAG = "RewardDialogActivity"

    /**
     * Filled from the route parameter of the same name by Router.injectParams; grantTask only
     * checks whether it is null.
     */
    @InjectParam(key = "gainTimes")
    var gainTimes: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before anything can call grantTask, because grantTask branches on gainTimes.
        Router.injectParams(this)
        setFinishOnTouchOutside(true)
        setContentView(R.layout.activity_reward_video)
        // If there is no ad, no provider, or a provider that is neither Jrtt nor Baidu, the
        // activity closes at once. The return after loadVideoAd keeps it open while the ad loads.
        val ad = AdManager.get().getAd(AdPageType.App, AdType.IncentiveAd)
        if (ad != null) {
            val adProvider = AdManager.get().getProvider(ad)
            if (adProvider != null && (adProvider.type == AdProviderType.Jrtt || adProvider.type == AdProviderType.Baidu)) {
                loadVideoAd(adProvider, ad)
                return
            }
        }
        finish()
    }

    private fun loadVideoAd(
        adProvider: AdProvider?,
        ad: Ad?
    ) {
        // onCreate is the only caller and passes only Jrtt or Baidu providers, so the empty branch
        // is not reached from there.
        when (adProvider?.type) {
            AdProviderType.Baidu -> {
                rewardVideoBaidu(ad)
            }
            AdProviderType.Jrtt -> {
                rewardVideoTT(ad, this)
            }
            else -> {
            }
        }
    }

    /**
     * Every close path goes through here, so each one gets the same exit animation: an early exit
     * from onCreate, ad close, and load failure on either SDK.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.dialog_exit_anim)
    }

    private fun rewardVideoBaidu(ad: Ad?) {
        if (ad != null){
            // This listener decides the outcome. A full play calls grantTask, closing the ad
            // closes the activity, and a failure shows a toast and then closes.
            mRewardVideoAd = RewardVideoAd(this, ad.placementId, object : RewardVideoAd.RewardVideoAdListener {
                override fun onVideoDownloadSuccess() {
                    Log.i(TAG, "onVideoDownloadSuccess,isReady=" + mRewardVideoAd?.isReady)
                }

                override fun onVideoDownloadFailed() {
                    Log.i(TAG, "onVideoDownloadFailed")
                }

                // The grant depends on the video playing to completion, not on the close event, so
                // closing early grants nothing.
                override fun playCompletion() {
                    Log.i(TAG, "playCompletion")
                    grantTask()
                }

                override fun onAdShow() {
                    Log.i(TAG, "onAdShow")
                }

                override fun onAdClick() {
                    Log.i(TAG, "onAdClick")
                }

                override fun onAdClose(playScale: Float) {
                    Log.i(TAG, "onAdClose" + playScale)
                    finish()
                }

                override fun onAdFailed(reason: String) {
                    Log.i(TAG, "onAdFailed $reason")
                    toast("加载失败")
                    finish()
                }
            })

            // show() is called right after load(). The ready state is only logged, in
            // onVideoDownloadSuccess.
            mRewardVideoAd?.load()
            mRewardVideoAd?.show()
        }
    }
    /**
     * 加载广告
     *
     * @param mActivity Activity
     */
    private fun rewardVideoTT(ad: Ad?, mActivity: Activity) {

        // The slot takes its code ID from the ad's placementId. The reward name, amount, user ID
        // and orientation are fixed values.
        val adSlot = AdSlot.Builder()
            //广告位ID
            .setCodeId(ad?.placementId ?: "")
            //是否支持DeepLink
            .setSupportDeepLink(true)
            //足够数量广告位得情况下，一次返回的广告个数
            .setAdCount(2)
            //期望模板广告view的size,单位dp
            .setExpressViewAcceptedSize(375F, 667F)
            //这个参数设置即可，不影响模板广告的size
            .setImageAcceptedSize(1080, 1920)
            //激励视频专用，用户奖励名称
            .setRewardName("金币")
            //激励视频专用，用户奖励数量
            .setRewardAmount(3)
            //激励视频专用，用户id
            .setUserID("user123")
            //设置期望视频播放的方向
            .setOrientation(TTAdConstant.VERTICAL)
            .setMediaExtra("media_extra")
            .build()

        // The native loader is created from the passed activity, and permissions are requested
        // before the load.
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(mActivity)
        TTAdSdk.getAdManager().requestPermissionIfNecessary(mActivity)
        ttAdNative.loadRewardVideoAd(
            adSlot,
            object : TTAdNative.RewardVideoAdListener {
                // A load error shows the same failure toast as the Baidu path and closes the
                // activity.
                override fun onError(code: Int, message: String?) {
                    Log.i(TAG, "onError $code $message")
                    toast("加载失败")
                    finish()
                }

                override fun onRewardVideoAdLoad(ttRewardVideoAd: TTRewardVideoAd?) {
                    // A null ad shows nothing and the activity stays open. A verified reward grants
                    // the task, and closing the ad closes the activity.
                    ttRewardVideoAd?.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                        override fun onAdShow() {}
                        override fun onAdVideoBarClick() {}
                        override fun onAdClose() = finish()
                        override fun onVideoComplete() {}
                        override fun onVideoError() {}
                        override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String) {
                            if (rewardVerify) grantTask()
                        }
                        override fun onSkippedVideo() {}
                    })
                    // Shows the ad on the same activity that was used to create the loader.
                    ttRewardVideoAd?.showRewardVideoAd(mActivity)
                }

                override fun onRewardVideoCached() {
                }
            }
        )
    }

    internal fun grantTask() {
        // Without gainTimes the incentive-video task is fetched and granted; otherwise
        // gainDrawTimes() runs.
        if (gainTimes == null) {
            // Fetches the IncentiveVideo tasks and uses only the first one. An empty list returns
            // without granting anything.
            TaskTask().getTaskByType(TaskType.IncentiveVideo, object : CallBack<TaskListReply> {
                override fun response(t: TaskListReply) {
                    val task = t.tasksList.firstOrNull() ?: return
                    // Grants that task's coin amount under Constants.ISTASK. On success it posts a
                    // "grant" event carrying the coin value from the reply.
                    TaskGrant().grant(task.id, Constants.ISTASK, task.coin, object : CallBack<GrantReply> {
                        override fun response(t: GrantReply) = EventMessagePoster.post("grant", t.coin)

                        override fun onError(throwable: Throwable) {}
                    })
                }

                override fun onError(throwable: Throwable) {
                }
            })
        } else {
            gainDrawTimes()
        }
    }

    private fun gainDrawTimes() {
    }


    /**
     * Forwards the activity lifecycle to the Baidu ad so its playback follows the activity.
     */
    override fun onPause() {
        super.onPause()
        mRewardVideoAd?.pause()
    }

    override fun onResume() {
        super.onResume()
        mRewardVideoAd?.resume()
    }

}
