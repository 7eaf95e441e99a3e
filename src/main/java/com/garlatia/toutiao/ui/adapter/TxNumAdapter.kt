/*
 * Withdraw-item grid with single selection: selected holds the marked position, and each change
 * rebinds every row and posts the chosen WithdrawItem through EventMessagePoster. setData clears
 * the selection without posting anything, and selectedDefaultItem picks the first item and posts
 * it.
 */
package com.garlatia.toutiao.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlatia.toutiao.R
import com.garlatia.toutiao.contant.Constants
import com.garlatia.toutiao.event.EventMessagePoster
import com.huanxifin.sdk.rpc.WithdrawItem

/** The withdraw items as a grid; the selected one is marked and posted under KEY_WITHDRAW_ITEM_SELECTED. */
class TxNumAdapter(private val context: Context) : RecyclerView.Adapter<TxNumAdapter.Holder>() {

    private var data: List<WithdrawItem> = emptyList()
    /**
     * -1 means nothing is selected, since no row position equals it.
     */
    private var selected = -1

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val amount: TextView = view.findViewById(R.id.tv_amount)!!
        val coin: TextView = view.findViewById(R.id.tv_coin)!!
    }

    fun setData(list: List<WithdrawItem>) {
        data = list
        selected = -1
        notifyDataSetChanged()
    }

    fun selectedDefaultItem() = select(0)

    private fun select(position: Int) {
        // Ignores an empty list or a stale position, such as -1 (NO_POSITION) from a row that is
        // being removed.
        if (position !in data.indices) return
        selected = position
        notifyDataSetChanged()
        EventMessagePoster.post(Constants.KEY_WITHDRAW_ITEM_SELECTED, data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_tx_num, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = data[position]
        holder.amount.text = "${item.amount}元"
        holder.coin.text = "${item.coin}金币"
        holder.itemView.isSelected = position == selected
        // The position is read at click time, not captured at bind, so a row that moved since
        // binding still selects the right item.
        holder.itemView.setOnClickListener { select(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = data.size
}
