/*
 * Fetches all of the signed-in user's withdraw orders in one backend call and shows each as a row
 * of amount, coin cost, time and status. Each request replaces the whole list with the reply and
 * then chooses the empty or success state. A failed call shows the failure state even when rows
 * were already shown, and there is no next page to load.
 */
package com.garlatia.toutiao.ui.fragment.user

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.garlatia.toutiao.R
import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.grpc.api.TaskWithdrawOrders
import com.garlatia.toutiao.ui.fragment.base.BaseLoadingRecyclerViewFragment
import com.huanxifin.sdk.rpc.WithdrawOrder
import com.huanxifin.sdk.rpc.WithdrawOrderReply
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The signed-in user's withdraw orders, newest first as the backend gives them. */
class WithdrawRecordsFragment : BaseLoadingRecyclerViewFragment() {

    private val adapter = object : BaseQuickAdapter<WithdrawOrder, BaseViewHolder>(R.layout.item_withdraw_record, ArrayList()) {
        override fun convert(helper: BaseViewHolder, item: WithdrawOrder) {
            // createdAt is read as seconds since the epoch and multiplied by 1000 for Date's
            // milliseconds, so 90 becomes 90000. The formatter is built anew for each row.
            helper.setText(R.id.tv_title, "${item.amount}元话费（${item.coin}金币）")
                .setText(R.id.tv_time, SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(item.createdAt * 1000)))
                .setText(R.id.tv_status, item.status)
        }
    }

    override fun getAdapter() = adapter

    override fun requestAdapterData(isFirst: Boolean) {
        TaskWithdrawOrders().get(object : CallBack<WithdrawOrderReply> {
            override fun response(t: WithdrawOrderReply) {
                adapter.setNewData(t.ordersList)
                if (t.ordersList.isEmpty()) showEmpty() else showSuccess()
            }

            override fun onError(throwable: Throwable) {
                showFaild()
            }
        })
    }

    // The backend gives all orders at once.
    override fun requestNextAdapterData() {}
}
