/*
 * Shows one video's detail page. A header holds the title, author, avatar, view count, collect and
 * share controls and a bottom banner ad. Below it is a list of recommended videos mixed with feed
 * ads. initView builds the list and its header. updateData fills the header from either a
 * VideoFeedsData or a MediaInfo item and keeps only the latest one, so initData can replay it once
 * the view exists. Half a second later sendReq fetches recommendations, filterData turns the reply
 * into video rows and ads, and OperateVM holds the collection, favorite and share state that the
 * header observes.
 */
package com.garlatia.toutiao.ui.fragment.video

import ad.placement.portraitbanner.BannerAdView
import ad.placement.portraitbanner.BannerImageAdView
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.facebook.drawee.view.SimpleDraweeView
import com.garlatia.toutiao.MyApplication
import com.garlatia.toutiao.R
import com.garlatia.toutiao.ad.FeedsAdManager
import com.garlatia.toutiao.databinding.FragmentVideoDetailBinding
import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.grpc.api.TaskRecommendFeedList
import com.garlatia.toutiao.presenter.LoginPresenter
import com.garlatia.toutiao.ui.activity.base.BaseActivity
import com.garlatia.toutiao.ui.activity.news.OperateVM
import com.garlatia.toutiao.ui.activity.video.VideoItemDetailActivity
import com.garlatia.toutiao.ui.adapter.bean.VideoFeedsData
import com.garlatia.toutiao.ui.adapter.recyclerview.muiltyAdapter.VideoListAdapter
import com.garlatia.toutiao.ui.adapter.recyclerview.muiltyAdapter.bean.video.VideoListBean
import com.garlatia.toutiao.ui.fragment.base.BaseLoadingFrament
import com.garlatia.toutiao.utils.ResourceUtil
import com.garlatia.toutiao.utils.StringUtils
import com.huanxifin.sdk.rpc.AdPageType
import com.huanxifin.sdk.rpc.ContentType
import com.huanxifin.sdk.rpc.FeedListReply
import com.sogou.feedads.api.AdClient
import com.yilan.sdk.entity.MediaInfo

class VideoDetailFragment : BaseLoadingFrament() {
    var mRvHome: RecyclerView? = null
    private var mFeedsAdManager: FeedsAdManager? = null

    /**
     * Records whether the latest sendReq call may switch the loading screen to success, empty or
     * failure.
     */
    private var isShowContent = false
    /**
     * The tag passed to sendReq picks the request; only the ReCommendTag branch makes a network
     * call.
     */
    private var ReCommendTag: Int = 0//相关推荐
    private val CommentTag = 1//相关评论


    private var mActivity: VideoItemDetailActivity? = null
    private var mVideoDetail: VideoFeedsData? = null
    /**
     * Assigned only when binding succeeds; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentVideoDetailBinding
    private var mBannerAdView: BannerImageAdView? = null
    private var mBottomBannerAdView: BannerAdView? = null
    private lateinit var mViewModel: OperateVM
    private var mTvSource: TextView? = null
    private var mAvatar: SimpleDraweeView? = null
    private var mWatchCount: TextView? = null
    private var mOperateLayout: LinearLayout? = null
    private var mCollect: ImageView? = null
    private var tvCollection: TextView? = null
    private var mShare: ImageView? = null
    internal var mTvTitle: TextView? = null
    internal var mLoginPresenter: LoginPresenter? = null
    /**
     * Holds the most recent recommendation reply so the callback can read it after storing it.
     */
    private var mreply: FeedListReply? = null
    /**
     * Supplies the content view that the loading base class shows once loading succeeds, and binds
     * it so initView can reach rvHome.
     */
    override fun getLoadingContentView(): View {
        val view = inflatLayout(R.layout.fragment_video_detail)
        val binding = DataBindingUtil.bind<FragmentVideoDetailBinding>(view)
        if (binding != null) {
            mBinding = binding
        }
        return view
    }

    override fun initView() {
        super.initView()
        mRvHome = mBinding.rvHome
        // The previous ad manager is destroyed before it is replaced, so a repeated initView does
        // not leave its ads alive.
        mFeedsAdManager?.destroy()
        mFeedsAdManager = FeedsAdManager(AdPageType.VideoDetail, activity!!)
        // Scoped to the fragment, so the same OperateVM instance survives view rebuilds within
        // this fragment.
        mViewModel = ViewModelProviders.of(this).get(OperateVM::class.java)
        // The adapter is created only once, so it survives a rebuild of the view; getAdapter
        // replaces its header each time.
        if (mVideoListAdapter == null) {
            mVideoListAdapter = VideoListAdapter(null, "min")
        }
        val divider = DividerItemDecoration(activity!!, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ResourceUtil.getDrawable(R.drawable.custom_divider)!!)
        mRvHome?.addItemDecoration(divider)
        mRvHome?.layoutManager = LinearLayoutManager(baseActivity)
        mRvHome?.adapter = getAdapter()
        // Every scroll state goes to AdClient. The bottom banner is paused while the user drags
        // and is shown and restarted once scrolling stops.
        mRvHome?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                AdClient.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mBottomBannerAdView?.onStop()
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mBottomBannerAdView?.setGone(false)
                    mBottomBannerAdView?.onStart()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    /**
     * Builds a fresh header and swaps it in as the adapter's only header. The adapter must already
     * exist, which initView ensures, or the non-null assertion throws.
     */
    fun getAdapter(): RecyclerView.Adapter<*> {
        val headerView = View.inflate(baseActivity, R.layout.header_item_video_detail, null)
        initHeaderView(headerView)
        mVideoListAdapter!!.removeAllHeaderView()
        mVideoListAdapter!!.addHeaderView(headerView)
        return mVideoListAdapter!!
    }

    private fun initHeaderView(headerView: View) {
        mTvTitle = headerView.findViewById(R.id.tv_title)
        mTvSource = headerView.findViewById(R.id.tv_source)
        mAvatar = headerView.findViewById(R.id.iv_author_avatar)
        mWatchCount = headerView.findViewById(R.id.tv_read_count)
        mOperateLayout = headerView.findViewById(R.id.tv_right_option)

        tvCollection = headerView.findViewById(R.id.tv_collection)
        tvCollection?.setOnClickListener({
            mViewModel.localCollection()
        })

        // The observer is tied to the fragment's lifecycle, not the view's, so it stays registered
        // until the fragment is destroyed.
        mViewModel.mIsCollection.observe(this, Observer { aBoolean -> tvCollection?.setSelected(aBoolean) })


        mCollect = headerView.findViewById(R.id.iv_collection)
        mCollect?.setOnClickListener({ v ->
            mViewModel.collect(activity as BaseActivity)

        })
        mViewModel.mIsFavorite.observe(this, Observer { aBoolean -> mCollect?.setSelected(aBoolean) })
        mShare = headerView.findViewById(R.id.iv_share)
        mShare?.setOnClickListener({v ->
            mViewModel.share(activity as BaseActivity)
        })
        // Any earlier banner is destroyed before a new one is created, so only the newest banner
        // keeps running.
        val layout = headerView.findViewById<FrameLayout>(R.id.banner_container)
        if(mBottomBannerAdView != null) {
            mBottomBannerAdView?.onDestroy()
            layout?.removeView(mBottomBannerAdView!!)
        }
        mBottomBannerAdView = BannerAdView(activity!!)
        layout?.addView(mBottomBannerAdView!!)
        // The container follows the ad's visibility, so no blank space is left when no ad is
        // showing.
        mBottomBannerAdView?.setOnViewListener(object: BannerAdView.OnViewListener{
            override fun onVisible(visiable: Boolean) {
                layout?.visibility = if (visiable) View.VISIBLE else View.GONE
            }
        })
        mBottomBannerAdView?.init()

    }

    /**
     * The login dialog is shown while a login runs and is dismissed on both success and failure.
     */
    override fun initData() {
        mLoginPresenter = LoginPresenter(baseActivity, object : LoginPresenter.OnLoginListener {
            override fun onLoginSuccess() {
                dismissDialog()
            }

            override fun onLoginStart() {
                showDialog()
            }

            override fun onLoginFaild() {
                dismissDialog()
            }
        })
        // Each updateData clears the other kind of item, so at most one of these calls shows
        // anything: the item set most recently.
        updateData(mVideoDetail)
        updateData(yilanVideo)
    }

    /**
     * Stores the feed item first and only touches views once the header exists. That order lets an
     * item given before the view is built be applied later by initData.
     */
    fun updateData(videoDetail: VideoFeedsData?) {
        if(videoDetail == null) {
            return
        }
        this.yilanVideo = null
        this.mVideoDetail = videoDetail
        // Header not built yet; the stored item is applied when initData runs.
        if (mTvTitle == null) {
            return
        }

        mViewModel.data = videoDetail
        mViewModel.videoData = null
        tvCollection?.visibility = View.GONE

        mOperateLayout?.setVisibility(View.GONE)
        mWatchCount?.visibility = View.VISIBLE
        mTvTitle?.text = videoDetail.title
        mAvatar?.setImageURI(videoDetail.avatar)
        mTvSource?.text = videoDetail.author
        mWatchCount?.text = StringUtils.formatCount(videoDetail.pv)
        // After 500 ms, this loads recommendations for the item and then calls requestAdapterData.
        mRvHome?.postDelayed({
            sendReq(ReCommendTag, true, lastId, videoDetail)
            requestAdapterData(true)
        }, 500)
    }

    private var yilanVideo: MediaInfo? = null

    /**
     * Same flow for a MediaInfo item. It leaves the visibility of tvCollection and mWatchCount as
     * they are.
     */
    fun updateData(videoDetail: MediaInfo?) {
        if(videoDetail == null) {
            return
        }
        this.mVideoDetail = null
        this.yilanVideo = videoDetail
        if (mTvTitle == null) {
            return
        }

        mViewModel.data = null
        mViewModel.videoData = videoDetail
        mOperateLayout?.setVisibility(View.GONE)
        mTvTitle?.text = videoDetail.title
        mAvatar?.setImageURI(videoDetail.provider.avatar)
        mTvSource?.text = videoDetail.provider.name
        mWatchCount?.text = StringUtils.formatCount(videoDetail.play_num)
        mRvHome?.postDelayed({
            // With lastId 0 and no feed item, sendReq replaces the list and falls back to its
            // default category and id.
            sendReq(ReCommendTag, true, 0, null)
            requestAdapterData(true)
        }, 500)
    }


    /**
     * Goes through sendReq with CommentTag, which only updates isShowContent and last_id.
     */
    fun requestAdapterData(isFirst: Boolean) {
        this.sendReq(CommentTag, isFirst, lastId, mVideoDetail)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A nullable cast: it gives null when there is no activity and throws ClassCastException
        // if the host is another activity type.
        mActivity = activity as VideoItemDetailActivity?
    }

    fun doOnClickLike(commId: Long) {
        checkLogin(BaseActivity.CheckLoginCallBack { })
    }


    /**
     * Stores the flags, then for ReCommendTag asks TaskRecommendFeedList for video content related
     * to the given item. For any other tag, it only stores the flags.
     */
    private fun sendReq(tag: Int, showContent: Boolean, requestLastId: Long, videoFeedsBean: VideoFeedsData?) {
        this.isShowContent = showContent
        this.last_id = requestLastId
        if (tag == ReCommendTag) {
            var taskRecommendFeedList = TaskRecommendFeedList()
            // A null item falls back to category 19 and id 4027104L.
            taskRecommendFeedList.getRecommend(videoFeedsBean?.category_id ?: 19,
                    requestLastId, ContentType.CVideo,
                    videoFeedsBean?.getId() ?: 4027104L,
                    object : CallBack<FeedListReply> {
                        override fun response(reply: FeedListReply) {
                           mreply = reply
                            // Only requests with showContent set change the loading state. The
                            // onResume refresh passes false, so the current screen stays in place.
                            if (showContent) {
                                if (mreply!!.getFeedsList() != null && mreply!!.getFeedsList().size > 0) {
                                    showSuccess()
                                } else {
                                    showEmpty()
                                }
                            }
                            // A null or empty feed list leaves the adapter unchanged.
                            if (mreply!!.getFeedsList() != null && mreply!!.getFeedsList().size > 0) {
                                var list: ArrayList<VideoFeedsData> = ArrayList()
                                for (c in mreply!!.feedsList) {
                                    list.add(VideoFeedsData(c))
                                }
                                // An id of 0 means a first page, whose rows replace the list. Any
                                // other id appends; for example, 0 gives replaceData and 1 gives
                                // addData.
                                if (requestLastId != 0L) {
                                    mVideoListAdapter!!.addData(filterData(list))
                                } else {
                                    mVideoListAdapter!!.replaceData(filterData(list))
                                }
                            }
                        }

                        override fun onError(throwable: Throwable) {
                            // Errors are shown only for requests that own the loading state;
                            // otherwise they are ignored.
                            if (showContent) showFaild()
                        }
                    })
        }
    }


    /**
     * lastId starts at 0 and is only reset to 0 in onResume. last_id records the id passed to the
     * latest sendReq.
     */
    private var lastId = 0L
    private var last_id = 0L
    private var mVideoListAdapter: VideoListAdapter? = null


    /**
     * Keeps input order. Ads become whatever FeedsAdManager returns and are dropped when it
     * returns null. Videos are wrapped in VideoListBean, and other kinds of entries are dropped.
     * Null or empty input gives an empty list.
     */
    private fun filterData(list: List<VideoFeedsData>?): List<MultiItemEntity> {
        var listVideo = java.util.ArrayList<MultiItemEntity>()
        if (list != null && list.size > 0) {
            for (bean in list) {
                if (bean.isAd) {
                    val ad = getAd(bean)
                    if (ad != null) {
                        listVideo.add(ad)
                    }
                } else if (bean.isVideo) {
                    listVideo.add(getVideo(bean))
                }
            }
        }
        return listVideo
    }

    private fun getVideo(videoFeedsBean: VideoFeedsData?): MultiItemEntity {
        return VideoListBean(videoFeedsBean)
    }

    /**
     * mFeedsAdManager is set in initView, so calling this earlier throws a NullPointerException.
     */
    private fun getAd(homeInfoBean: VideoFeedsData): MultiItemEntity? {
        val feed = homeInfoBean.getFeed()
        return mFeedsAdManager!!.getAd(feed)
    }

    /**
     * The application-wide isRefresh flag is consumed once here: it is cleared, then
     * recommendations are reloaded from the first page without changing the loading state.
     */
    override fun onResume() {
        super.onResume()
        if (MyApplication.isRefresh) {
            MyApplication.isRefresh = false
            lastId = 0
            sendReq(ReCommendTag, false, lastId, mVideoDetail)
        }
    }


    private fun initRecomments() {
    }

    /**
     * The ad manager is released before the base class tears down the fragment.
     */
    override fun onDestroy() {
        mFeedsAdManager?.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Takes no arguments; the item to show is supplied afterwards through updateData.
         */
        fun getFragment(): VideoDetailFragment {
            return VideoDetailFragment()
        }
    }
}
