/*
 * Builds a vertical list of banner rows from backend entries, inflating one item per entry with
 * its image and title, and hands a tap to the router with that entry's jump url.
 */
package com.garlatia.toutiao.ui.view

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.app.extended.context
import com.facebook.drawee.view.SimpleDraweeView
import com.garlatia.toutiao.R
import com.garlatia.toutiao.route.RouterManager
import com.huanxifin.sdk.rpc.BannerEntry

/** Banner entries (image and title) one under another; a click opens the entry's jump url. */
class BannerView {
    val root = LinearLayout(context()).apply { orientation = LinearLayout.VERTICAL }

    fun setData(entries: List<BannerEntry>) {
        // Clears earlier rows first, so a second setData replaces the list instead of adding to
        // it. An empty list leaves the view with no children.
        root.removeAllViews()
        for (entry in entries) {
            val item = LayoutInflater.from(root.context).inflate(R.layout.item_banner, root, false)
            item.findViewById<SimpleDraweeView>(R.id.iv_banner)!!.setImageURI(entry.imageUrl)
            item.findViewById<TextView>(R.id.tv_banner_title)!!.text = entry.title
            item.setOnClickListener { RouterManager.handleScheme(entry.jumpUrl) }
            root.addView(item)
        }
    }
}
