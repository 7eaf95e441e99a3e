/*
 * Multi-type list adapter. VideoListBean rows show an image, a title, and the author with a
 * formatted play count, and a tap opens VideoItemDetailActivity. FeedAdItem rows host an ad in
 * their container. Each ad bind sets an onLoad callback that redraws that row. bindAd then shows
 * either the SDK express view, which reports show and click events through AdUtils, or an image of
 * the ad's content URL.
 */
package com.garlatia.toutiao.ui.adapter.recyclerview.muiltyAdapter

import ad.utils.AdUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.facebook.drawee.view.SimpleDraweeView
import com.garlatia.toutiao.R
import com.garlatia.toutiao.ad.FeedAdItem
import com.garlatia.toutiao.ad.FeedsAdManager
import com.garlatia.toutiao.ui.activity.video.VideoItemDetailActivity
import com.garlatia.toutiao.ui.adapter.recyclerview.muiltyAdapter.bean.video.VideoListBean
import com.garlatia.toutiao.utils.StringUtils

/**
 * A list of backend videos (a tap opens the video's detail) and feed-ad rows. Callers ask only for
 * the compact "min" style, the one this draws.
 */
class VideoListAdapter(data: List<MultiItemEntity>?, style: String) :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(VideoListBean.TYPE, R.layout.item_video_min)
        addItemType(FeedAdItem.TYPE, R.layout.item_video_ad)
        // Only video rows respond to taps; ad rows and rows with a null video fall through the as?
        // cast and let.
        setOnItemClickListener { _, view, position ->
            (getItem(position) as? VideoListBean)?.video?.let {
                view.context.startActivity(VideoItemDetailActivity.getIntent(view.context, it))
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Ad rows are handled and returned first, so only non-ad items reach the cast below.
        if (item is FeedAdItem) return bindAd(helper.getView(R.id.ad_container), item)
        // A row whose video is null is left unbound.
        val video = (item as VideoListBean).video ?: return
        helper.getView<SimpleDraweeView>(R.id.iv_img).setImageURI(video.imgUrl)
        helper.setText(R.id.tv_title, video.title)
        helper.setText(R.id.tv_source, video.author + "  " + StringUtils.formatCount(video.pv) + "次播放")
    }

    /**
     * A Jrtt ad shows its express view once loaded (the row redraws then) and reports its show and
     * clicks from the SDK; others show their creative.
     */
    private fun bindAd(container: FrameLayout, item: FeedAdItem) {
        // Clearing first keeps a recycled container from stacking an earlier ad's views.
        container.removeAllViews()
        // The row position is the data index plus the header count. For example, with one header
        // and the item at index 4, row 5 is redrawn. Each bind replaces the listener.
        item.onLoad = FeedsAdManager.OnAdListener { notifyItemChanged(headerLayoutCount + data.indexOf(item)) }
        val express = item.data?.ttNativeExpressAd
        if (express != null) {
            val view = express.expressAdView
            (view.parent as? ViewGroup)?.removeView(view)
            container.addView(view)
            express.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                override fun onAdClicked(view: View, type: Int) = AdUtils.reportAdClickEvent(item.ad)

                override fun onAdShow(view: View, type: Int) = AdUtils.reportAdShowEvent(item.ad)

                override fun onRenderFail(view: View, message: String, code: Int) {}

                override fun onRenderSuccess(view: View, width: Float, height: Float) {}
            })
            // render runs on every bind, and the listener set just before receives its show and
            // click callbacks.
            express.render()
        } else if (item.ad.contentUrl.isNotEmpty()) {
            // Used only when there is no express ad and the content URL is non-empty; with
            // neither, the container stays empty. The image is added at full width and 300 pixels
            // tall, with no density scaling.
            container.addView(SimpleDraweeView(container.context).apply {
                setImageURI(item.ad.contentUrl)
                setOnClickListener {
                    AdUtils.loadLandUrl(item.ad, it.context)
                    AdUtils.reportAdClickEvent(item.ad)
                }
            }, ViewGroup.LayoutParams.MATCH_PARENT, 300)
            // The show is reported at bind time here, so every rebind of the row reports it again.
            AdUtils.reportAdShowEvent(item.ad)
        }
    }
}
