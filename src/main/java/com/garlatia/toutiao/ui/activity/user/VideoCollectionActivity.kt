/*
 * Shows the user's locally stored video collection as a list with feed-ad rows mixed in. Each time
 * the screen resumes, the stored list is read again. A missing or empty list shows the empty-state
 * panel. Otherwise filterData interleaves ad beans with the videos, and the result replaces the
 * adapter's data. The inner adapter binds two row types: video rows, which open a detail screen
 * and report a show after a delay, and ad rows, which draw an ad cached in a FeedsAdManager under
 * the view holder's hash code and ask for a new ad when needed.
 */
package com.garlatia.toutiao.ui.activity.user

import ad.bean.FeedsAdData
import ad.utils.AdUtils
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chenenyu.router.annotation.Route
import com.facebook.drawee.view.SimpleDraweeView
import com.garlatia.toutiao.R
import com.garlatia.toutiao.ad.AdManager
import com.garlatia.toutiao.ad.FeedsAdManager
import com.garlatia.toutiao.databinding.ActivityVideoCollectionBinding
import com.garlatia.toutiao.ui.activity.base.BaseTitleActivity
import com.garlatia.toutiao.ui.activity.video.VideoItemDetailActivity
import com.garlatia.toutiao.ui.fragment.news.ShortVideoAdBean
import com.garlatia.toutiao.ui.fragment.news.ShortVideoBean
import com.garlatia.toutiao.utils.ABPreferenceUtils
import com.garlatia.toutiao.utils.FormatUtils
import com.garlatia.toutiao.utils.StringUtils
import com.huanxifin.sdk.rpc.AdPageType
import com.huanxifin.sdk.rpc.AdProviderType
import com.huanxifin.sdk.rpc.AdType
import com.yilan.sdk.entity.MediaInfo
import com.yilan.sdk.report.YLReport

@Route("mfkd://video_collection")
class VideoCollectionActivity : BaseTitleActivity() {

    /**
     * These are the row type keys: init registers a layout for each, and convert dispatches on
     * them, casting the item to ShortVideoBean or ShortVideoAdBean.
     */
    companion object {
        const val SHORT_VIDEO = 0    //短视频类型
        const val AD = 1 //广告类型
    }

    lateinit var binding: ActivityVideoCollectionBinding

    private var videoAdapter: CollectionVideoAdapter? = null

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // Binds the body view inflated from getBodyLayoutId. If the binding is null, the rest of
        // setup is skipped, including creating the adapter.
        binding = DataBindingUtil.bind<ActivityVideoCollectionBinding>(bodyView) ?: return
        setStatusBarImmersive(null)
        setBackText("")
        setTitle("视频收藏")
        initVideoListView()

        // The button in the empty-state panel simply closes this screen.
        binding.tvEmptyButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    /**
     * Reloads on every resume, so the list matches the stored collection each time the screen
     * returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        getVideoCollectionData()
    }

    /**
     * 读取本地收藏的视频列表
     */
    private fun getVideoCollectionData() {
        var datas = ABPreferenceUtils.getVideoCollectionList()
        // A null list and an empty list both lead to the same state: the panel is shown and the
        // RecyclerView is hidden.
        datas?.let {
            if (it.isEmpty()) {
                binding.llInviteFriend.visibility = View.VISIBLE
                binding.rvCollectionVideo.visibility = View.GONE
            } else {
                binding.llInviteFriend.visibility = View.GONE
                binding.rvCollectionVideo.visibility = View.VISIBLE
                // replaceData swaps in the whole mixed list. The safe call does nothing if
                // initVideoListView never ran.
                videoAdapter?.replaceData(filterData(it))
            }
        } ?: run {
            binding.llInviteFriend.visibility = View.VISIBLE
            binding.rvCollectionVideo.visibility = View.GONE
        }
    }

    /**
     * An ad is added before every video whose index has remainder 2, so seven videos give V0 V1 A
     * V2 V3 V4 A V5 V6. Fewer than three videos give no ads. The same adBean object fills every ad
     * slot, and a null ad means a plain video list.
     */
    private fun filterData(datas: List<MediaInfo>): MutableCollection<MultiItemEntity> {
        var list = ArrayList<MultiItemEntity>()
        //每3条视频插入一条广告数据
        var adBean = AdManager.get().getAd(AdPageType.App, AdType.FeedAd)
        datas.forEachIndexed { index, video ->
            if (index % 3 == 2) {
                adBean?.let {
                    list.add(ShortVideoAdBean(it))
                }
            }
            list.add(ShortVideoBean(video))
        }
        return list
    }

    private fun initVideoListView() {
        val layoutManager = LinearLayoutManager(this)
        binding.rvCollectionVideo.layoutManager = layoutManager
        // This ad manager is shared by all ad rows. Cached ads in it are keyed by view holder hash
        // code.
        var adManager = FeedsAdManager(AdPageType.PictureDetail, this)
        // The adapter starts with no data. Rows come only from replaceData in
        // getVideoCollectionData.
        videoAdapter = CollectionVideoAdapter(null, adManager)
        binding.rvCollectionVideo.adapter = videoAdapter
    }

    inner class CollectionVideoAdapter(
        data: List<MultiItemEntity>?,
        adManager: FeedsAdManager
    ) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

        var mFeedAdManager: FeedsAdManager

        init {
            addItemType(SHORT_VIDEO, R.layout.item_short_video)
            addItemType(AD, R.layout.item_short_video_ad)
            mFeedAdManager = adManager
        }

        override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
            when (helper.itemViewType) {
                SHORT_VIDEO -> {
                    initVideo(helper, item as ShortVideoBean)
                }
                AD -> {
                    initAd(helper, item as ShortVideoAdBean)
                }
            }
        }

        /**
         * Holds the pending show-report task for each row, keyed by its itemView hash code, so
         * that detaching the row can cancel the task.
         */
        private val reportRunnableMap: HashMap<Int, Runnable> = HashMap()

        /**
         * Only video rows schedule a report. Ad rows, and positions with no item, are skipped.
         */
        override fun onViewAttachedToWindow(viewHolder: BaseViewHolder) {
            val item = getItem(viewHolder.adapterPosition)
            if (item != null && item is ShortVideoBean) {
                val runnable = object : Runnable {
                    override fun run() {
                        YLReport.instance().reportVideoShow(item.feed)
                    }
                }
                // The show is reported only if the row stays attached for 500 ms. A row scrolled
                // away sooner is cancelled in onViewDetachedFromWindow.
                viewHolder.itemView.postDelayed(runnable, 500)
                reportRunnableMap[viewHolder.itemView.hashCode()] = runnable
            }
        }

        override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
            super.onViewDetachedFromWindow(holder)
            holder.itemView.removeCallbacks(reportRunnableMap[holder.itemView.hashCode()])
        }

        private fun initVideo(
            helper: BaseViewHolder,
            item: ShortVideoBean
        ) {
            helper.getView<SimpleDraweeView>(R.id.iv_img).setImageURI(item.feed.image)
            helper.getView<SimpleDraweeView>(R.id.iv_author_avatar)
                .setImageURI(item.feed.provider.avatar)
            helper.setVisible(R.id.iv_author_avatar, true)
            helper.setText(R.id.tv_title, item.feed.title)
            helper.setText(R.id.tv_read_count, StringUtils.formatCount(item.feed.play_num))
            helper.setText(R.id.tv_source, item.feed.provider.name)
            helper.setText(R.id.tv_duration, FormatUtils.formatSecondToTime(item.feed.duration))

            // Tapping a video row opens the detail screen for that feed.
            helper.itemView.setOnClickListener {
                var intent = VideoItemDetailActivity.getIntent(
                    this@VideoCollectionActivity,
                    item.feed
                )
                startActivity(intent)
            }
        }

        private fun initAd(
            viewHolder: BaseViewHolder,
            adBean: ShortVideoAdBean
        ) {
            // First draws whatever ad is already cached for this holder. If there is none, the ad
            // container is collapsed until a request returns.
            render(adBean, viewHolder)
            if (needRequest(viewHolder)) {
                // The request uses the holder's hash code as its key, the same key that render and
                // needRequest read the cache with.
                mFeedAdManager.requestFeed(
                    viewHolder.hashCode(),
                    adBean.feed,
                    object : FeedsAdManager.OnAdListener<FeedsAdData> {
                        override fun onGetAd(ad: FeedsAdData) {
                            // If the container is already visible, an ad is already drawn for this
                            // holder, so the new result is not drawn again.
                            if (viewHolder.getView<View>(R.id.ad_container).visibility == View.VISIBLE) {
                                return
                            }
                            render(adBean, viewHolder)
                        }
                    }
                )
            }
        }

        /**
         * Returns true when nothing is cached for this holder, when the cached ad is not from the
         * Jrtt provider, or when it holds at most one entry in mttAds. For example, a cached Jrtt
         * ad with two mttAds entries skips the request.
         */
        private fun needRequest(helper: BaseViewHolder): Boolean {
            val ad = mFeedAdManager.getAd(helper.hashCode())
            return ad == null || ad.providerType != AdProviderType.Jrtt || ad.mttAds.size <= 1
        }

        fun render(
            adBean: ShortVideoAdBean,
            helper: BaseViewHolder
        ) {
            try {
                val ad = mFeedAdManager.getAd(helper.hashCode())
                if (ad == null) {
                    setVisibility(false, helper.getView(R.id.ad_container))
                    return
                }
                // Only Jrtt ads are drawn. For any other provider, the container's visibility is
                // left unchanged.
                when (ad.providerType) {
                    AdProviderType.Jrtt -> {
                        // A Jrtt entry without a ttAd returns here, so visibility stays as it was.
                        if (ad.ttAd == null) return
                        renderAd(adBean, ad.ttAd!!, helper)
                        setVisibility(true, helper.getView(R.id.ad_container))
                    }
                    else -> {

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Hiding a row sets it to GONE and also shrinks it to 0 by 0, so the row takes no space in
         * the list. The cast requires the view to carry RecyclerView.LayoutParams, which means it
         * must be the row's root view. If the cast fails inside render, the error is caught there.
         */
        fun setVisibility(
            isVisible: Boolean,
            itemView: View
        ) {
            var lp = itemView.layoutParams as RecyclerView.LayoutParams

            if (isVisible) {
                lp.height = RecyclerView.LayoutParams.WRAP_CONTENT
                lp.width = RecyclerView.LayoutParams.MATCH_PARENT
                itemView.visibility = View.VISIBLE
            } else {
                itemView.visibility = View.GONE
                lp.height = 0
                lp.width = 0
            }

            itemView.layoutParams = lp
        }

        private fun renderAd(
            adBean: ShortVideoAdBean,
            ttFeedAd: TTFeedAd,
            helper: BaseViewHolder
        ) {
            try {
                val rootItem = helper.itemView

                //创建两个List，并把可点击的View放入
                val clickViewList = ArrayList<View>()
                // The whole row is registered as the click area. The creative view list is left
                // empty.
                clickViewList.add(helper.itemView)
                val creativeViewList = java.util.ArrayList<View>()

                // Click and show callbacks from the ad send reports for the feed bean this row was
                // bound with.
                ttFeedAd.registerViewForInteraction(
                    rootItem as ViewGroup,
                    clickViewList,
                    creativeViewList,
                    object : TTNativeAd.AdInteractionListener {
                        override fun onAdClicked(view: View, ttNativeAd: TTNativeAd) {
                            AdUtils.reportAdClickEvent(adBean.feed)
                        }

                        override fun onAdCreativeClick(view: View, ttNativeAd: TTNativeAd) {

                        }

                        override fun onAdShow(ttNativeAd: TTNativeAd) {
                            AdUtils.reportAdShowEvent(adBean.feed)
                        }
                    })
                helper.setText(R.id.tv_title, ttFeedAd.description)
                // Only the first image is used, and its URL is set only when the image reports
                // itself as valid.
                val img = ttFeedAd.imageList[0]
                if (img != null && img.isValid) {
                    helper.getView<SimpleDraweeView>(R.id.iv_img).setImageURI(img.imageUrl)
                }

                // The video container is cleared first, because a recycled holder may still hold a
                // video view from an earlier ad.
                helper.getView<FrameLayout>(R.id.fl_video_container)?.removeAllViews()
                if (ttFeedAd.imageMode == TTAdConstant.IMAGE_MODE_VIDEO) {//视频广告
                    val videoView = ttFeedAd.adView
                    if (videoView != null) {
                        //广告View可能被复用，已有父布局时不再添加
                        val parent = videoView.parent
                        if (parent == null) {
                            helper.getView<FrameLayout>(R.id.fl_video_container)?.addView(videoView)
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Supplies the layout that becomes bodyView, which initView binds.
     */
    override fun getBodyLayoutId(): Int {
        return R.layout.activity_video_collection
    }
}
