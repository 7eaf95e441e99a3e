/*
 * Hosts one VideoDetailFragment and feeds it whatever the intent carries: a serializable MediaInfo
 * under "video", or a Feed as bytes under "feed", which is parsed back and wrapped in
 * VideoFeedsData. Each getIntent sets only one of the two extras.
 */
package com.garlatia.toutiao.ui.activity.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.garlatia.toutiao.R
import com.garlatia.toutiao.ui.activity.base.BaseActivity
import com.garlatia.toutiao.ui.adapter.bean.VideoFeedsData
import com.garlatia.toutiao.ui.fragment.video.VideoDetailFragment
import com.huanxifin.sdk.rpc.Feed
import com.yilan.sdk.entity.MediaInfo

/** The detail of a video: an SDK video (MediaInfo) or a backend feed video, shown by VideoDetailFragment. */
class VideoItemDetailActivity : BaseActivity() {

    override fun getContentLayout() = R.layout.activity_video_item_deatil

    @Suppress("DEPRECATION")
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        val fragment = VideoDetailFragment.getFragment()
        // commitNow attaches the fragment synchronously, so it is already added when updateData is
        // called below.
        supportFragmentManager.beginTransaction().replace(R.id.fl_video_detail, fragment).commitNow()
        fragment.updateData(intent.getSerializableExtra(VIDEO) as MediaInfo?)
        // Both updateData calls always run, and the extra that is absent arrives as null.
        fragment.updateData(intent.getByteArrayExtra(FEED)?.let { VideoFeedsData(Feed.parseFrom(it)) })
    }

    companion object {
        private const val VIDEO = "video"
        private const val FEED = "feed"

        fun getIntent(context: Context, video: MediaInfo): Intent =
            Intent(context, VideoItemDetailActivity::class.java).putExtra(VIDEO, video)

        fun getIntent(context: Context, video: VideoFeedsData): Intent =
            Intent(context, VideoItemDetailActivity::class.java).putExtra(FEED, video.getFeed().toByteArray())
    }
}
