/*
 * Shows little videos from the video SDK in a two-column grid, with this fragment handed to the
 * presenter as its view. The request hooks ask the presenter for the first or the next page, and
 * the answer comes back through onLittleVideos, which replaces the rows on a refresh and appends
 * them otherwise, then picks the empty or success state from all rows now held. An error shows the
 * failure state only while the list is empty, so a failed later page keeps the rows already shown.
 */
package com.garlatia.toutiao.ui.fragment.news

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.garlatia.toutiao.R
import com.garlatia.toutiao.ui.activity.video.VideoItemDetailActivity
import com.garlatia.toutiao.ui.fragment.base.BaseLoadingRecyclerViewFragment
import com.garlatia.toutiao.utils.StringUtils
import com.yilan.sdk.entity.MediaInfo
import com.yilan.sdk.ui.littlevideo.ILittleVideoView
import com.yilan.sdk.ui.littlevideo.LittleVideoPresenter

/** The small-video tab's list: the video SDK's little videos page by page, two a row; a tap opens the detail. */
class TinyVideoFragment : BaseLoadingRecyclerViewFragment(), ILittleVideoView {

    /**
     * Lazy so that activity is read at first use rather than at construction, when the fragment
     * has no activity yet.
     */
    private val presenter by lazy { LittleVideoPresenter(activity, this) }

    private val adapter = object : BaseQuickAdapter<MediaInfo, BaseViewHolder>(R.layout.item_tiny_video, null) {
        override fun convert(helper: BaseViewHolder, item: MediaInfo) {
            helper.getView<SimpleDraweeView>(R.id.iv_img).setImageURI(item.image)
            helper.setText(R.id.tv_title, item.title)
            helper.setText(R.id.tv_read_count, StringUtils.formatCount(item.play_num) + "次播放")
        }
    }

    override fun getAdapter(): RecyclerView.Adapter<*> = adapter

    override fun initView() {
        super.initView()
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = GridLayoutManager(activity, 2)
        adapter.setOnItemClickListener { _, view, position ->
            startActivity(VideoItemDetailActivity.getIntent(view.context, adapter.data[position]))
        }
    }

    /** The first load and a refresh both start again at the first page. */
    override fun requestAdapterData(isFirst: Boolean) = presenter.loadData(true, isFirst)

    override fun requestNextAdapterData() = presenter.loadData(false, false)

    override fun onLittleVideos(refresh: Boolean, videos: List<MediaInfo>) {
        if (refresh) adapter.replaceData(videos) else adapter.addData(videos)
        if (adapter.data.isEmpty()) showEmpty() else showSuccess()
    }

    override fun onLittleVideoError(e: Throwable) {
        if (adapter.data.isEmpty()) showFaild()
    }
}
