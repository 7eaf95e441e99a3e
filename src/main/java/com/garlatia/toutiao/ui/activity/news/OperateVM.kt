/*
 * Backs a news or video detail screen with three actions: backend favourites, a local video
 * collection and sharing. Setting data starts a backend favourite-status query and a share-url
 * fetch. Setting videoData reads the local collection state from preferences. The UI observes
 * mIsFavorite and mIsCollection. collect flips the favourite state at once and hands the prior
 * state to requestCollection, which confirms or restores it from the backend reply.
 */
package com.garlatia.toutiao.ui.activity.news

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.app.extended.toast
import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.grpc.api.TaskFavorites
import com.garlatia.toutiao.grpc.api.TaskIsFavorite
import com.garlatia.toutiao.grpc.api.TaskShareUrl
import com.garlatia.toutiao.net.bean.news.FeedsData
import com.garlatia.toutiao.ui.activity.base.BaseActivity
import com.garlatia.toutiao.ui.dialog.invite.ShareContentAndVideoDialog
import com.garlatia.toutiao.utils.ABPreferenceUtils
import com.garlatia.toutiao.utils.UserInfoUtil
import com.huanxifin.sdk.rpc.BoolReply
import com.huanxifin.sdk.rpc.EmptyReply
import com.huanxifin.sdk.rpc.ShareUrlReplay
import com.yilan.sdk.entity.MediaInfo

class OperateVM(application: Application) : AndroidViewModel(application){
    /**
     * Every assignment, even of the same item, fires both queries again. type is read after field
     * is set, so the queries use the new item's type.
     */
    var data: FeedsData? = null
        set(value) {
            field = value
            isFavorite()
            getShareUrl(value?.id)
        }

    var videoData: MediaInfo? = null
        set(value) {
            field = value
            isLocalCollection()
        }

    val mIsFavorite = MutableLiveData<Boolean>()
    val mIsCollection = MutableLiveData<Boolean>()

    /**
     * Stays empty until a share-url reply arrives, and share() then falls back to the item's own
     * url.
     */
    private var mShareUrl = ""

    fun collect(activity: BaseActivity?) {
        activity?.checkLogin(object : BaseActivity.CheckLoginCallBack {
            override fun loginSuccess() {
                // Passes the state from before the toggle, which is then flipped in the UI right
                // away and flipped back if the request fails. A null state counts as not
                // favourited, so the tap still sends.
                if (mIsFavorite.value == null) mIsFavorite.value = false
                requestCollection(mIsFavorite.value)
                mIsFavorite.setValue(mIsFavorite.value == false)
            }

            override fun loginFailed() {

            }

        })

    }

    /**
     * Leaves mIsCollection untouched when videoData is null.
     */
    private fun isLocalCollection() {
        videoData?.let {
            mIsCollection.value = ABPreferenceUtils.isContainsVideoCollection(it)
        }
    }

    /**
     * A null collection value counts as not collected. The first tap therefore saves the video and
     * sets the value to true.
     */
    fun localCollection() {
        videoData?.run {
            val isCollect = mIsCollection.value ?: false
            if (isCollect) ABPreferenceUtils.removeVideoBean(this) else ABPreferenceUtils.saveVideoBean(this)
            toast(if (isCollect) "已取消收藏" else "收藏成功")
            mIsCollection.value = !isCollect
        }
    }

    /**
     * Skipped when logged out, so mIsFavorite keeps its previous value, possibly null, until
     * collect() sets it.
     */
    private fun isFavorite() {
        if (!UserInfoUtil.isLogin()) return
        data?.run {
            TaskIsFavorite().isFavorite(type, this.id, object : CallBack<BoolReply> {
                override fun response(t: BoolReply) {
                    mIsFavorite.value = t.isTrue
                }

                override fun onError(throwable: Throwable) {

                }
            })
        }

    }

    /**
     * checked is the state before the tap and is passed to doFavorite unchanged. For example,
     * checked = false gives true on success with "收藏成功", or false again on error. A null state
     * sends nothing.
     */
    fun requestCollection( checked: Boolean?){
        if (null == checked)return
        data?.run {
            TaskFavorites().doFavorite(category_id,
                id, checked, type, object : CallBack<EmptyReply> {

                    override fun onError(throwable: Throwable) {
                        // The flip shown in collect() is undone, since the backend kept the old state.
                        mIsFavorite.value = checked
                        toast("收藏失败")
                    }

                    override fun response(t: EmptyReply) {
                        mIsFavorite.value = !checked
                        if (mIsFavorite.value == true) {
                            toast("收藏成功")
                        } else toast("取消收藏")
                    }

                })
        }
    }

    /**
     * Kept across share() calls so the dialog is reused while the activity stays the same.
     */
    private var mShareContentAndVideoDialog: ShareContentAndVideoDialog? = null
    fun share(activity: BaseActivity?) {
        // With no item or no activity, nothing happens and no login check is made.
        if (null == data || null == activity) return
        activity.checkLogin(object :BaseActivity.CheckLoginCallBack{
            override fun loginSuccess() {
                // A dialog kept from an earlier (e.g. recreated) activity is replaced.
                if (mShareContentAndVideoDialog?.activity !== activity)
                    mShareContentAndVideoDialog = ShareContentAndVideoDialog(activity)
                // A video share passes only the url with type "2". An article share passes title,
                // subtitle, url and image with type "1".
                if (data?.isVideo == true) mShareContentAndVideoDialog?.show("","",data?.url,"","2")
                else {
                    // A nickname "abc" gives the subtitle "abc推荐10万+阅读". With no user the subtitle
                    // is empty.
                    val nickname = UserInfoUtil.getUser()?.let { it.nickname + "推荐10万+阅读" } ?: ""
                    mShareContentAndVideoDialog?.show(
                        data?.title,
                        nickname,
                        if (TextUtils.isEmpty(mShareUrl)) data?.url else mShareUrl,
                        data?.imgUrl,
                        "1"
                    )
                }
            }

            override fun loginFailed() {

            }

        })

    }

    /**
     * 1 for news and 2 for anything else, including when data is null. The favourite query,
     * favourite toggle and share-url fetch all use it.
     */
    val type :Int get() = if (data != null && data!!.isNews) 1 else 2

    /**
     * A null id sends nothing, and errors leave mShareUrl unchanged.
     */
    private fun getShareUrl(id: Long?) {
        id?.let {
            TaskShareUrl().getShareUrl(type, it, object : CallBack<ShareUrlReplay> {
                override fun response(t: ShareUrlReplay) {
                    mShareUrl = t.url
                }

                override fun onError(throwable: Throwable) {

                }

            })
        }
    }

}
