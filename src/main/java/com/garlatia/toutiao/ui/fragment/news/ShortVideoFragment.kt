/*
 * Shows a paged feed of short videos from YLFeedRequest in a RecyclerView, with feed-ad rows mixed
 * in and an optional floating overlay ad. Each reply handled in sendReq updates mData. filterData
 * then rebuilds the whole row list from mData, inserting ShortVideoAdBean rows, and hands it to
 * the adapter with replaceData. For ad rows, the adapter first draws any ad cached in
 * FeedsAdManager under that view holder's hashCode, then requests one and draws again when its
 * listener fires. mLastId, set from the last video of each non-empty page, decides whether a
 * load-more reply appends or replaces.
 */
package com.garlatia.toutiao.ui.fragment.news

import ad.utils.AdUtils
import ad.utils.Utils

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.garlatia.toutiao.R
import com.garlatia.toutiao.ad.AdManager
import com.garlatia.toutiao.ad.FeedsAdManager
import com.garlatia.toutiao.ui.activity.video.VideoItemDetailActivity
import com.garlatia.toutiao.ui.fragment.base.BaseLoadingRecyclerViewFragment
import com.garlatia.toutiao.utils.AppUtils
import com.garlatia.toutiao.utils.FormatUtils
import com.garlatia.toutiao.utils.StringUtils
import com.huanxifin.sdk.rpc.AdPageType
import com.huanxifin.sdk.rpc.AdProviderType
import com.huanxifin.sdk.rpc.AdType
import com.yilan.sdk.entity.MediaInfo
import com.yilan.sdk.entity.MediaList
import com.yilan.sdk.net.NSubscriber
import com.yilan.sdk.net.request.YLFeedRequest

class ShortVideoFragment : BaseLoadingRecyclerViewFragment() {

    private var mAdapter: ShortVideoAdapter? = null

    @JvmField
    @BindView(R.id.fl_float_container)
    var mFloatContainer: FrameLayout? = null

    /**
     * Every video received so far, in order; ad rows are not kept here but rebuilt from it by
     * filterData on each reply.
     */
    private var mData = ArrayList<MediaInfo>()
    /**
     * video_id of the last video in the latest non-empty page; it stays null until a page with
     * videos arrives.
     */
    private var mLastId: String? = null



    /**
     * Creates the adapter on the first call and returns the same instance afterwards; activity!!
     * needs the fragment to be attached at that point.
     */
    override fun getAdapter(): RecyclerView.Adapter<*> {
        if (mAdapter == null) {
            val feedsAdManager = FeedsAdManager(AdPageType.PictureDetail, activity!!)
            mAdapter = ShortVideoAdapter(null, feedsAdManager)
            // Only video rows open the detail screen; the as? cast yields null for ad rows, so a
            // click on one does nothing here.
            mAdapter!!.setOnItemClickListener { a, v, i -> (a.getItem(i) as? ShortVideoBean)?.let { startActivity(VideoItemDetailActivity.getIntent(v.context, it.feed)) } }
        }
        return mAdapter!!
    }

    override fun initView() {
        super.initView()
        initFloatButton()
    }

    var floatView: View? = null

    /**
     * Adds the app-wide overlay ad to mFloatContainer when AdManager has one with a provider. For
     * Jrtt and Custom the same layout shows ad.contentUrl as an auto-playing Fresco image; any
     * other provider type leaves the container empty.
     */
    private fun initFloatButton() {
        val ad = AdManager.get().getAd(AdPageType.App, AdType.Overlay) ?: return
        val providerData = AdManager.get().getProvider(ad) ?: return

        when (providerData.type) {
            AdProviderType.Jrtt -> {
                floatView = View.inflate(baseActivity, R.layout.layout_float_custom, null)

                val floatAd = floatView!!.findViewById<SimpleDraweeView>(R.id.float_ad)
                val uri = Uri.parse(ad.contentUrl)
                val controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build()
                floatAd.controller = controller
                // The show event is reported once, when the view is added; each click opens the
                // landing URL with the clicked view's context and reports a click.
                floatView!!.setOnClickListener { view ->
                    AdUtils.loadLandUrl(ad, view.context)
                    AdUtils.reportAdClickEvent(ad)
                }
                mFloatContainer?.addView(floatView)
                AdUtils.reportAdShowEvent(ad)
            }


            AdProviderType.Custom -> {
                floatView = View.inflate(baseActivity, R.layout.layout_float_custom, null)

                val floatAd = floatView!!.findViewById<SimpleDraweeView>(R.id.float_ad)
                val uri = Uri.parse(ad.contentUrl)
                val controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build()
                floatAd.controller = controller
                // This branch uses the fragment's activity, so once the fragment is detached and
                // activity is null, a click neither opens the landing page nor reports.
                floatView!!.setOnClickListener {
                    if (null != activity) {
                        AdUtils.loadLandUrl(ad, activity)
                        AdUtils.reportAdClickEvent(ad)
                    }
                }
                mFloatContainer?.addView(floatView)
                AdUtils.reportAdShowEvent(ad)
            }

            else -> {
            }
        }

    }

    /**
     * Requests one page. lastId is not sent to YLFeedRequest; it only selects how the reply is
     * handled: non-null appends to mData as a load-more, null replaces mData as a refresh. isFirst
     * also drives the full-page success, empty or failure state.
     */
    private fun sendReq(isFirst: Boolean, lastId: String?) {
        YLFeedRequest.instance().feedList("1756",
            if (isFirst) 1 else 0,
            object : NSubscriber<MediaList>() {
                override fun onNext(entity: MediaList?) {
                    super.onNext(entity)
                    Log.i("yian", "size${entity?.data?.size ?: 0}")
                    // An empty page keeps the last id, so the next load-more still appends.
                    entity?.data?.lastOrNull()?.video_id?.let { mLastId = it }

                    // The first load resolves to success for a non-empty page and to empty
                    // otherwise; later requests only end the load-more or refresh indicator.
                    if (isFirst) {
                        if (entity?.data != null && !entity.data.isEmpty()) {
                            showSuccess()
                        } else {
                            showEmpty()
                        }
                    } else if (lastId != null) {
                        loadMoreComplete()
                    } else {
                        refreshComplete()
                    }

                    // An empty page leaves mData and the adapter unchanged; the empty state shows
                    // only while the list holds no videos.
                    if (entity?.data == null || entity.data.isEmpty()) {
                        if (mData.isEmpty()) showEmpty()
                        return
                    }

                    // Example: with 10 videos held, a load-more page of 5 leaves 15 in mData,
                    // while a refresh page of 5 leaves exactly those 5.
                    if (lastId != null) {
                        loadMoreComplete()
                    } else {
                        mData.clear()
                    }
                    mData.addAll(entity.data)
                    // The adapter always gets the full list rebuilt with ads, not just the new
                    // page.
                    mAdapter?.replaceData(filterData(mData))
                }

                // A failed request leaves mData and the adapter as they were.
                override fun onError(e: Throwable) {
                    if (isFirst) {
                        showFaild()
                    } else if (lastId != null) {
                        loadMoreComplete()
                    } else {
                        refreshComplete()
                    }
                }

            })
    }

    /**
     * Builds the row list by putting one ad row before each video whose index i has i % 3 == 2.
     * Example: 6 videos give v0, v1, ad, v2, v3, v4, ad, v5. With no FeedAd from AdManager, only
     * video rows are returned; otherwise every ad row wraps the same ad object.
     */
    private fun filterData(datas: ArrayList<MediaInfo>): Collection<MultiItemEntity> {
        val multiItemEntities: MutableList<MultiItemEntity> = ArrayList()
        //每两条数据后插入一条广告
        val ad = AdManager.get().getAd(AdPageType.App, AdType.FeedAd)
        for (i in datas.indices) {
            //插入广告
            if (i % 3 == 2) {
                ad?.let { multiItemEntities.add(ShortVideoAdBean(it)) }
            }
            multiItemEntities.add(ShortVideoBean(datas[i]))
        }
        return multiItemEntities
    }

    /**
     * Both the first load and pull-to-refresh pass a null lastId, so the reply replaces mData.
     */
    override fun requestAdapterData(isFirst: Boolean) {
        sendReq(isFirst, null)
    }

    override fun requestNextAdapterData() {
        // mLastId is null only before the first page, so the reply is then handled as a refresh.
        // The reply marks the load-more done.
        sendReq(false, mLastId)
    }

    override fun getLoadingContentLayoutId(): Int {
        return R.layout.short_video_fragment
    }

    /**
     * Two row kinds are registered in init with the companion's ShortVideo and Ad constants, and
     * convert sends each row to initVideo or initAd by its view type.
     */
    inner class ShortVideoAdapter(data: List<MultiItemEntity>?, feedAdManager: FeedsAdManager) :
        BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

        /**
         * Pending 500 ms runnables keyed by the row view's hashCode, so the detach callback can
         * cancel the one posted for that same view.
         */
        private val reportRunnableMap = HashMap<Int, Runnable>()
        var mFeedAdManager = feedAdManager

        init {
            addItemType(
                ShortVideo, R.layout.item_short_video)
            addItemType(Ad, R.layout.item_short_video_ad_test)
        }

        override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
            when (helper.itemViewType) {
                ShortVideo -> {
                    initVideo(helper, item as ShortVideoBean, this)
                }
                Ad -> {
                    initAd(helper, item as ShortVideoAdBean, this)
                }
                else -> {
                }
            }
        }

        override fun onViewAttachedToWindow(viewHolder: BaseViewHolder) {
            // Only video rows post a runnable here; detaching the row before the delay ends
            // cancels it in onViewDetachedFromWindow.
            val item = getItem(viewHolder.adapterPosition)
            if (item != null && item is ShortVideoBean) {
                // 条目展示满500ms后执行
                val reportRunnable = Runnable {
                }
                viewHolder.itemView.postDelayed(reportRunnable, 500)
                // A later attach of the same view overwrites this entry, so only the newest
                // runnable for a view is reachable from the map.
                reportRunnableMap[viewHolder.itemView.hashCode()] = reportRunnable
            }
        }

        override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
            super.onViewDetachedFromWindow(holder)
            holder.itemView.removeCallbacks(reportRunnableMap[holder.itemView.hashCode()])
        }

        private fun initVideo(
            helper: BaseViewHolder,
            item: ShortVideoBean,
            adapter: ShortVideoAdapter
        ) {
            helper.getView<SimpleDraweeView>(R.id.iv_img).setImageURI(item.feed.image)
            helper.getView<SimpleDraweeView>(R.id.iv_author_avatar).setImageURI(
                item.feed.provider.avatar
            )
            helper.setVisible(R.id.iv_author_avatar, true)
            helper.setText(
                R.id.tv_title,
                item.feed?.title
            )
            helper.setText(
                R.id.tv_read_count,
                StringUtils.formatCount(item.feed.play_num) + "次播放 |  "
            )
            helper.setText(
                R.id.tv_source,
                item.feed?.provider?.name
            )
            helper.setText(
                R.id.tv_duration,
                FormatUtils.formatSecondToTime(item.feed.duration)
            )
            // The position passed on is the item's index in the adapter's data, which includes ad
            // rows, so it matches the index getItem uses in the fragment's click listener.
            helper.itemView.setOnClickListener {
                onItemClickListener?.onItemClick(this, it, data.indexOf(item))
            }
        }

        private fun initAd(
            viewHolder: BaseViewHolder,
            adBean: ShortVideoAdBean,
            adapter: ShortVideoAdapter
        ) {
            // Needs the fragment to be attached; activity!! throws otherwise.
            val activity = activity!!
            // Draws any ad already cached for this holder, or hides the row when none is cached,
            // before any request is made.
            render(adBean, viewHolder, activity)
            if (needRequest(viewHolder)) {
                // The express ad width is the screen width in dp minus 10; for example, a 360 dp
                // wide screen asks for 350 dp.
                val screenWidthDp = Utils.px2dip(activity, AppUtils.getWinWidth(activity))
                //预留出margin及padding
                mFeedAdManager.setExpressViewWidth(screenWidthDp - 10)
                // Ads are cached per view holder through its hashCode, so a recycled holder finds
                // its own cached ad; the listener draws again once the request delivers.
                mFeedAdManager.requestFeed(viewHolder.hashCode(),
                    adBean.feed,
                    FeedsAdManager.OnAdListener {
                        render(adBean, viewHolder, viewHolder.itemView.context)
                    })
            }
        }

        /**
         * Returns false only when the cached ad for this holder is a Jrtt ad with more than one
         * mttAds entry; no cached ad, another provider, or zero or one entry all lead to a new
         * request.
         */
        private fun needRequest(helper: BaseViewHolder): Boolean {
            var needRequest = true
            val ad = mFeedAdManager.getAd(helper.hashCode())

            if (ad != null && ad.providerType == AdProviderType.Jrtt && ad.mttAds.size > 1) {
                needRequest = false
            }
            return needRequest
        }

        /**
         * Any exception while drawing, including a failed layout-params cast in setVisibility, is
         * printed and swallowed.
         */
        fun render(
            adBean: ShortVideoAdBean,
            helper: BaseViewHolder,
            context: Context
        ) {
            try {
                // 先从缓存看是否有可以用的广告
                val ad = mFeedAdManager.getAd(helper.hashCode())
                if (ad == null) {
                    val adContainer = helper.getView<View>(R.id.ad_container)
                    setVisibility(false, adContainer)
                    return
                }
                // Only Jrtt ads that carry a ttNativeExpressAd are drawn; other providers, or a
                // Jrtt ad without one, leave the row's visibility unchanged.
                when (ad.providerType) {
                    AdProviderType.Jrtt -> {
                        val ttNativeExpressAd = ad.ttNativeExpressAd
                        if (ttNativeExpressAd != null) {
                            renderAd(adBean, ttNativeExpressAd, helper, context)
                            val adContainer = helper.getView<View>(R.id.ad_container)
                            setVisibility(true, adContainer)
                        }
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * A GONE row with zero width and height takes no space in the list; showing it restores
         * wrap-content height and match-parent width. The cast needs the view's layout params to
         * be RecyclerView.LayoutParams, as a row's root view has.
         */
        fun setVisibility(isVisible: Boolean, itemView: View) {
            val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
            if (isVisible) {
                itemView.visibility = View.VISIBLE
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else {
                itemView.visibility = View.GONE
                layoutParams.height = 0
                layoutParams.width = 0
            }
            itemView.layoutParams = layoutParams
        }

        /**
         * Moves the ad's express view into this row and starts rendering it; click and show events
         * are reported for the ad wrapped by adBean, not for the express ad object.
         */
        private fun renderAd(
            adBean: ShortVideoAdBean,
            ttNativeExpressAd: TTNativeExpressAd,
            helper: BaseViewHolder,
            context: Context
        ) {
            try {
                val itemView = helper.itemView as ViewGroup
                val adParent = ttNativeExpressAd.expressAdView
                // The row holds only its current ad view, which leaves any row it was in before.
                itemView.removeAllViews()
                (adParent.parent as? ViewGroup)?.removeView(adParent)
                itemView.addView(adParent)
                // 广告事件; the show is reported from onAdShow
                ttNativeExpressAd.setExpressInteractionListener(object :
                    TTNativeExpressAd.ExpressAdInteractionListener {
                    override fun onAdClicked(view: View, type: Int) {
                        AdUtils.reportAdClickEvent(adBean.feed)
                    }

                    override fun onAdShow(view: View, type: Int) {
                        AdUtils.reportAdShowEvent(adBean.feed)
                    }

                    override fun onRenderFail(view: View, message: String, code: Int) {
                    }

                    override fun onRenderSuccess(view: View, width: Float, height: Float) {
                    }
                })
                ttNativeExpressAd.render()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }



    /**
     * ShortVideo and Ad are the item view types registered in the adapter; Ad has a private
     * setter, so only this class can change it.
     */
    companion object {
        //short video
        val ShortVideo = 0

        //ad
        var Ad = 1
            private set

    }
}
