/*
 * Holds a withdrawal screen's state as LiveData: the user and coin balance, the chosen pay type,
 * the selected withdraw item, and the item, banner and broadcast lists. Each fetch method starts a
 * request whose callback writes its reply into one field, and a failed request leaves the fields
 * as they were. withdraw reads whatever item has been put into withdrawItem. It checks that item
 * against the cached user's coins and, for Alipay, the phone number, then sends the request with
 * WithdrawCallback handling the result.
 */
package com.garlatia.toutiao.ui.activity.user

import android.app.Application
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.app.extended.toast
import com.garlatia.toutiao.contant.Constants
import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.grpc.api.BannerRequest
import com.garlatia.toutiao.grpc.api.TaskBroadcast
import com.garlatia.toutiao.grpc.api.TaskCurrentUser
import com.garlatia.toutiao.grpc.api.TaskWithdraw
import com.garlatia.toutiao.grpc.api.WithdrawItemRequest
import com.garlatia.toutiao.utils.ConfigUtils
import com.garlatia.toutiao.utils.UIUtils
import com.garlatia.toutiao.utils.UserInfoUtil
import com.huanxifin.sdk.rpc.BannerEntry
import com.huanxifin.sdk.rpc.BannerEntryReply
import com.huanxifin.sdk.rpc.Broadcast
import com.huanxifin.sdk.rpc.BroadcastListReply
import com.huanxifin.sdk.rpc.CashOrderPayType
import com.huanxifin.sdk.rpc.User
import com.huanxifin.sdk.rpc.WithdrawItem
import com.huanxifin.sdk.rpc.WithdrawItemReply

import java.util.regex.Pattern

class WithdrawVM(application: Application) : AndroidViewModel(application) {
    /**
     * Starts from the cached UserInfoUtil.user in init and is replaced by the fetched user in
     * getData; validInputData checks coin costs against this value.
     */
    val mUser = MutableLiveData<User>()
    /**
     * Set only from the fetched user's coin count in getData, so it stays empty until that request
     * succeeds.
     */
    val balance = MutableLiveData<Int>()

    //支付类型：alipay和wx
    val payType = MutableLiveData<String>()
    /**
     * Read once from the "paytype" config entry in init; this class only stores it.
     */
    val payTypeEnable = MutableLiveData<String>()

    //兑换的商品
    val withdrawItem = MutableLiveData<WithdrawItem>()
    val itemList = MutableLiveData<List<WithdrawItem>>()

    val mBroadcastList = MutableLiveData<List<Broadcast>>()
    val mBannerList = MutableLiveData<List<BannerEntry>>()

    //用户信息和兑换项
    fun getData() {
        TaskCurrentUser().getCurrentUser(object : CallBack<User> {
            override fun response(t: User) {
                mUser.value = t
                balance.value = t.coin
                // Also refreshes the shared cache, so later instances start from this user in
                // init.
                UserInfoUtil.user = t
            }

            override fun onError(e: Throwable) {

            }
        })
        // This request does not depend on the user request's result.
        WithdrawItemRequest().get(object : CallBack<WithdrawItemReply> {
            override fun response(t: WithdrawItemReply) {
                itemList.value = t.itemsList
            }

            override fun onError(e: Throwable) {

            }
        })
    }

    init {
        mUser.value = UserInfoUtil.user
        // Alipay is the default, so the phone-number checks in validInputData apply until payType
        // changes.
        payType.value = Constants.KEY_ALIPAY
        payTypeEnable.value = ConfigUtils.getConfig("paytype")
    }


    //提现
    fun withdraw(alipay: String, realName: String) {
        // With no selected item all three fall back to 0, and an amount of 0 makes validInputData
        // reject the call before any request.
        val amount = withdrawItem.value?.amount ?: 0
        val coin = withdrawItem.value?.coin ?: 0
        val grade = withdrawItem.value?.grade ?: 0
        if (!validInputData(alipay, realName, amount, coin, grade)) {
            return
        }

        // The request is sent only when UIUtils.isFastTXClick returns true; otherwise the call
        // returns silently.
        if (UIUtils.isFastTXClick()) {
            TaskWithdraw().withDraw(
                amount = amount,
                coin = coin,
                alipay = alipay,
                payType = if (payType.value == Constants.KEY_ALIPAY) CashOrderPayType.Alipay else CashOrderPayType.Wxpay,
                callBack = WithdrawCallback(amount)
            )
        }
    }

    /**校验*/
    fun validInputData(
        payUsername: String,
        realName: String,
        withdrawalsMoney: Int,
        coin: Int,
        grade: Int
    ): Boolean {
        // A zero or negative amount is rejected, which covers the case where no item is selected.
        if (withdrawalsMoney <= 0) {
            toast("请选择充值金额")
            return false
        }

        // The item's coin cost is checked against the balance; a null user counts as a balance
        // of 0.
        if (coin > (mUser.value?.coin ?: 0)) {
            toast("余额不足")
            return false
        }

        // Only Alipay checks the account text; any other pay type skips straight to success.
        if (payType.value == Constants.KEY_ALIPAY) {
            if (TextUtils.isEmpty(payUsername)) {
                toast("手机号码不能为空!!!")
                return false
            }

            if (payUsername.length != 11 || !isPhoneNumber(payUsername)) {
                toast("手机号码格式不正确!!!")
                return false
            }
        }


        return true
    }


    private fun isPhoneNumber(phoneStr: String): Boolean {
        val p =
            Pattern.compile("^(1[3-9])\\d{9}\$") //手机号正则

        val m = p.matcher(phoneStr)

        // The pattern is anchored at both ends, so find matches only a whole 11-digit string:
        // "13812345678" passes, but "12812345678" fails on its second digit.
        return m.find()
    }

    //Banner
    fun getBanner() {
        BannerRequest().get(7, object : CallBack<BannerEntryReply> {
            override fun response(t: BannerEntryReply) {
                // A failed request leaves the previous banner list in place.
                mBannerList.value = t.bannersList
            }

            override fun onError(e: Throwable) {

            }
        })
    }

    //广播
    fun getBroadcast() {
        TaskBroadcast().getBroadcast(object : CallBack<BroadcastListReply> {
            override fun response(t: BroadcastListReply) {
                // On success the broadcast list is replaced; on error only an empty debug log is
                // written.
                mBroadcastList.value = t.broadcastsList
            }

            override fun onError(e: Throwable) {
                Log.d("", "")
            }
        })
    }
}
