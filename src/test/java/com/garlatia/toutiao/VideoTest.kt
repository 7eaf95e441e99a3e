/*
 * Robolectric tests of the video screens, all against a fresh in-process backend from TestBackend.
 * The home feed and the small-video tab are reached through MainActivity's fragments. Detail pages
 * are built straight from intents made by VideoItemDetailActivity.getIntent, and the collection
 * page is refreshed by pausing and resuming it. Helpers lay out a list to reach a row and read ad
 * show and click counts from the server. The main looper is idled by hand, because posted and
 * delayed work only runs when a test idles it.
 */
package com.garlatia.toutiao

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garlatia.toutiao.ad.FeedAdItem
import com.garlatia.toutiao.data.ConfigReplyData
import com.garlatia.toutiao.grpc.api.BaseTask
import com.garlatia.toutiao.ui.activity.WebHelperActivity
import com.garlatia.toutiao.ui.activity.news.OperateVM
import com.garlatia.toutiao.ui.activity.other.LoginActivity
import com.garlatia.toutiao.ui.activity.other.MainActivity
import com.garlatia.toutiao.ui.activity.user.VideoCollectionActivity
import com.garlatia.toutiao.ui.activity.video.VideoItemDetailActivity
import com.garlatia.toutiao.ui.adapter.bean.VideoFeedsData
import com.garlatia.toutiao.ui.adapter.recyclerview.muiltyAdapter.bean.video.VideoListBean
import com.garlatia.toutiao.ui.fragment.news.DanceFragment
import com.garlatia.toutiao.ui.fragment.news.ShortVideoBean
import com.garlatia.toutiao.ui.fragment.news.ShortVideoFragment
import com.garlatia.toutiao.ui.fragment.news.TinyVideoTabFragment
import com.garlatia.toutiao.utils.ABPreferenceUtils
import com.garlatia.toutiao.utils.AppUtils
import com.garlatia.toutiao.utils.ChannelUtils
import com.huanxifin.sdk.rpc.AdEventType
import com.huanxifin.sdk.rpc.ContentType
import com.huanxifin.sdk.rpc.Feed
import com.yilan.sdk.entity.MediaInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The home feed, red-pack button, small videos, video detail and the video collection. */
@RunWith(RobolectricTestRunner::class)
class VideoTest {

    @Before
    fun setUp() {
        TestBackend.start()
    }

    @After
    fun tearDown() = TestBackend.stop()

    private val app get() = RuntimeEnvironment.getApplication()

    /** Idles the main looper, running what is due within the next [ms]. */
    private fun idle(ms: Long = 0) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    /**
     * One idle after setup runs the work posted during creation, so fragments and their first
     * loads have started before the test looks.
     */
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * single() makes the test fail if the activity holds none, or more than one, fragment of that
     * type.
     */
    private inline fun <reified T : Fragment> FragmentActivity.tab(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    private fun list(root: View, id: Int) = root.findViewById<RecyclerView>(id)!!

    private fun items(list: RecyclerView) = (list.adapter as BaseQuickAdapter<*, *>).data

    /** Lays the list out, then gives the row at [position]. */
    private fun row(list: RecyclerView, position: Int): View {
        // Without a measure and layout the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null; the tall 10000-pixel height lets
        // rows far down the list be laid out too.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 10000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun Activity.started() = shadowOf(this).nextStartedActivity

    private fun detail(video: MediaInfo) = open(VideoItemDetailActivity.getIntent(app, video))

    private fun detail(feed: Feed) = open(VideoItemDetailActivity.getIntent(app, VideoFeedsData(feed)))

    private fun open(intent: Intent): ActivityController<VideoItemDetailActivity> =
        Robolectric.buildActivity(VideoItemDetailActivity::class.java, intent).setup().also { idle(600) }

    /** The detail's header (the first row of its list). */
    private fun header(detail: Activity): View = row(list(detail.window.decorView, R.id.rv_home), 0)

    /**
     * Builds a minimal MediaInfo through Gson from JSON, with id, title "t" plus the id, and a
     * provider, as the detail intent and the video file expect.
     */
    private fun video(id: String): MediaInfo = com.google.gson.Gson().fromJson(
        """{"video_id":"$id","title":"t$id","provider":{"name":"p","avatar":""}}""", MediaInfo::class.java)

    private val feed101 = Feed.newBuilder().setId(101).setCategoryId(19).setType(ContentType.CVideo).setTitle("v101").build()

    /**
     * Gives the server's counts for the ad as [shows, clicks]; for example, [1, 0] means shown
     * once and never clicked.
     */
    private fun events(adId: Long) = listOf(AdEventType.Show, AdEventType.Click).map { TestBackend.server.adEventCount(adId, it) }

    @Suppress("DEPRECATION")
    @Test
    fun homeFeedPutsAnAdBeforeEveryThirdVideoAndAppendsTheNextPageWithAFloatAd() {
        // The home tab's DanceFragment holds exactly one child, the ShortVideoFragment whose list
        // is tested here.
        val home = main().tab<DanceFragment>().childFragmentManager.fragments.single() as ShortVideoFragment
        val rows = list(home.requireView(), R.id.recycler_view)
        TestBackend.await { items(rows).isNotEmpty() }
        val float = home.requireView().findViewById<ViewGroup>(R.id.fl_float_container)!!.getChildAt(0)
        // The float ad must be 64 dp square in pixels; at a density of 2 that would be 128 by 128.
        val size = (64 * app.resources.displayMetrics.density).toInt()
        assertEquals(listOf(size, size), listOf(float.width, float.height))
        float.performClick()
        assertEquals("https://m.example.com/float.html", shadowOf(app).nextStartedActivity.getStringExtra(WebHelperActivity.URL))
        // Clicking the float ad opens its page and reports one show and one click for ad 2.
        TestBackend.await { events(2) == listOf(1, 1) }
        fun shape() = items(rows).joinToString("") { if (it is ShortVideoBean) "v" else "a" }
        // One letter per item, v for a video and a for an ad: the first page puts ads at indices 2
        // and 6.
        assertEquals("vvavvvav", shape())

        home.requestNextAdapterData()
        TestBackend.await { items(rows).size > 8 }
        // The next page adds 8 rows in the same pattern, with ads at 10 and 14, and the 12 videos
        // keep their order v1 to v12.
        assertEquals("vvavvvavvvavvvav", shape())
        assertEquals((1..12).map { "v$it" }, items(rows).filterIsInstance<ShortVideoBean>().map { it.feed.video_id })
        // A rebound ad row holds only its current ad view.
        TestBackend.await { idle(); (row(rows, 2) as ViewGroup).childCount > 0 }
        assertEquals(1, (row(rows, 2) as ViewGroup).childCount)
        // Sleeping before the exact count lets a late duplicate show report arrive, so ad 1 must
        // be shown once and not clicked.
        Thread.sleep(200)
        assertEquals(listOf(1, 0), events(1))

        row(rows, 0).performClick()
        val opened = home.requireActivity().started()
        assertEquals(VideoItemDetailActivity::class.java.name, opened.component!!.className)
        // The detail is opened with the first video serialized under the "video" extra.
        assertEquals("v1", (opened.getSerializableExtra("video") as MediaInfo).video_id)
    }

    @Test
    fun homeFeedShowsAFailureAndKeepsItsVideosOverAnEmptyPage() {
        val file = java.io.File.createTempFile("videos", ".json")
        val write = { n: Int -> file.writeText(com.google.gson.Gson().toJson((1..n).map { video("$it") })) }
        // The path points at a file that does not exist, so the first load fails and the failure
        // view appears.
        System.setProperty("yilan.videos", file.path + ".missing")
        try {
            val home = main().tab<DanceFragment>().childFragmentManager.fragments.single() as ShortVideoFragment
            val root = home.requireView()
            TestBackend.await { root.findViewById<View>(R.id.ll_failure)!!.visibility == View.VISIBLE }
            write(6)
            // Only after the file holds 6 videos does the property point at it, so the retry loads
            // that page.
            System.setProperty("yilan.videos", file.path)
            root.findViewById<View>(R.id.tv_retry)!!.performClick()
            val rows = list(root, R.id.recycler_view)
            fun ids() = items(rows).filterIsInstance<ShortVideoBean>().map { it.feed.video_id }
            TestBackend.await { ids().size == 6 }
            // With 6 videos in the file the next page is empty, and the loading view is expected
            // to stay visible.
            home.requestNextAdapterData()
            idle()
            assertEquals(View.VISIBLE, root.findViewById<View>(R.id.fl_loading_content)!!.visibility)
            // After the empty page, the next one is still appended.
            write(18)
            home.requestNextAdapterData()
            TestBackend.await { ids() != (1..6).map { "$it" } }
            // The expected ids show that the empty page still moved the page on: the next request
            // appends items 13 to 18 of the 18-video file.
            assertEquals(((1..6) + (13..18)).map { "$it" }, ids())
        } finally {
            // The property and temp file are cleared in finally, so a failed assertion does not
            // leave them for later tests.
            System.clearProperty("yilan.videos")
            file.delete()
        }
    }

    @Test
    fun smallVideoTabListsTheVideosAndOpensTheirDetail() {
        val activity = main()
        activity.findViewById<View>(R.id.tab_video)!!.performClick()
        idle()
        val rows = list(activity.tab<TinyVideoTabFragment>().requireView(), R.id.recycler_view)
        TestBackend.await { items(rows).isNotEmpty() }
        // Clicking the list's second row starts the detail page.
        row(rows, 1).performClick()
        assertEquals(VideoItemDetailActivity::class.java.name, activity.started().component!!.className)
    }

    @Test
    fun redPackHidesOnlyForAMatchingChannelAndVersion() {
        val channel = AppUtils.getAppMetaData(app)
        // The version code and channel are read from the app itself, so the config below can match
        // or miss them by exactly one version.
        val version = ChannelUtils.getVersionCode(app)
        fun redPacks(): List<Int> {
            val activity = main()
            activity.findViewById<View>(R.id.tab_video)!!.performClick()
            idle()
            return listOf(activity.tab<DanceFragment>(), activity.tab<TinyVideoTabFragment>())
                .map { it.requireView().findViewById<View>(R.id.ll_red_pack)!!.visibility }
        }
        val kvs = ConfigReplyData.getInstance().kvs
        // The channel list contains the app's channel but the version is one above the app's, so
        // nothing matches and both red-pack buttons stay visible.
        kvs["adreview"] = """{\"channel\":\"other,$channel\",\"version\":${version + 1}}"""
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), redPacks())
        // With the same channel list and the app's own version, both tabs hide their red-pack
        // button.
        kvs["adreview"] = """{\"channel\":\"other,$channel\",\"version\":$version}"""
        assertEquals(listOf(View.GONE, View.GONE), redPacks())
    }

    @Test
    fun collectingPutsTheVideoFirstInTheCollectionWithAnAdRowAndAgainRemovesIt() {
        val collection = Robolectric.buildActivity(VideoCollectionActivity::class.java).setup()
        val empty = collection.get().findViewById<View>(R.id.ll_invite_friend)!!
        // An empty collection shows the invite view.
        assertEquals(View.VISIBLE, empty.visibility)

        val details = listOf("a", "b", "c").map { detail(video(it)).get() }
        // Each detail's header button collects its video, in the order a, b, c.
        details.forEach { header(it).findViewById<View>(R.id.tv_collection)!!.performClick() }
        // Pausing and resuming makes the collection page show the new state; the test relies on
        // the page reloading its list on resume.
        collection.pause().resume()
        val rows = list(collection.get().window.decorView, R.id.rv_collection_video)
        // Newest first, so c, then b, then an ad row at index 2 in front of a.
        assertEquals(listOf("c", "b", "ad", "a"), items(rows).map { (it as? ShortVideoBean)?.feed?.video_id ?: "ad" })
        assertEquals(View.GONE, empty.visibility)
        TestBackend.await { idle(); row(rows, 2).findViewById<View>(R.id.ad_container).visibility == View.VISIBLE }
        assertEquals("AD", row(rows, 2).findViewById<TextView>(R.id.tv_title).text)
        row(rows, 2).performClick()
        // Clicking the ad row reports one show and one click for ad 1.
        TestBackend.await { events(1) == listOf(1, 1) }

        // A second press on each header removes the video again, and after a refresh the empty
        // view returns.
        details.forEach { header(it).findViewById<View>(R.id.tv_collection)!!.performClick() }
        collection.pause().resume()
        assertEquals(View.VISIBLE, empty.visibility)
    }

    /** The detail's favourite state: null until the backend has answered whether the video is a favourite. */
    private fun favourite(detail: FragmentActivity) =
        ViewModelProviders.of(detail.supportFragmentManager.fragments.single()).get(OperateVM::class.java).mIsFavorite

    @Test
    fun favouriteNeedsLoginAndIsKeptByTheBackend() {
        val loggedOut = detail(feed101).get()
        header(loggedOut).findViewById<View>(R.id.iv_collection)!!.performClick()
        // Signed out, the favourite button sends the user to login and does not change the
        // favourite.
        assertEquals(LoginActivity::class.java.name, loggedOut.started().component!!.className)

        TestBackend.signIn()
        val detail = detail(feed101).get()
        // Waiting for false confirms the backend has answered before the press; pressing while the
        // value is still null would test a different state.
        TestBackend.await { favourite(detail).value == false }
        header(detail).findViewById<View>(R.id.iv_collection)!!.performClick()
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "收藏成功" }
        val again = detail(feed101).get()
        // A fresh detail page for the same feed reads true from the backend, which shows the
        // favourite was stored there and not only in the first page.
        TestBackend.await { favourite(again).value == true }

        // Points the app at a loopback port with no server, so the next favourite call fails.
        ABPreferenceUtils.saveParam(BaseTask.KEY_ADDRESS, "127.0.0.1:1")
        header(again).findViewById<View>(R.id.iv_collection)!!.performClick()
        TestBackend.await { ShadowToast.getTextOfLatestToast() == "收藏失败" }
        // The failed call leaves the favourite state unchanged.
        assertEquals(true, favourite(again).value)
    }

    @Test
    fun detailRebuiltKeepsOneHeaderAndAFailedRecommendationShowsTheFailure() {
        val detail = detail(feed101).get()
        val fragment = detail.supportFragmentManager.fragments.single()
        // Detaching and attaching rebuilds the fragment's view; the header must still hold a
        // single child afterwards and not a second copy.
        detail.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        detail.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        idle(600)
        assertEquals(1, (header(detail) as ViewGroup).childCount)

        // With the address set to a port with no server, the recommendation request of a new
        // detail fails and the failure view must appear.
        ABPreferenceUtils.saveParam(BaseTask.KEY_ADDRESS, "127.0.0.1:1")
        val failed = detail(feed101).get()
        TestBackend.await { idle(600); failed.findViewById<View>(R.id.ll_failure)!!.visibility == View.VISIBLE }
    }

    @Test
    fun recommendedListOfAFeedVideoLoadsFromTheBackendAndReportsItsAd() {
        val detail = detail(feed101).get()
        val rows = list(detail.window.decorView, R.id.rv_home)
        TestBackend.await { idle(600); items(rows).isNotEmpty() }
        // Each row is mapped to its video id, or to its ad id for ad rows.
        val shown = items(rows).map { if (it is VideoListBean) it.video!!.id else (it as FeedAdItem).ad.id }
        // The first four rows are 102, 103, ad 7 and 105, and the video being watched, 101, must
        // not be among them.
        assertEquals(listOf(102L, 103L, 7L, 105L), shown.take(4))
        assertTrue(shown.none { it == 101L })
        // The header takes adapter position 0, so item index 2, ad 7, sits at position 3.
        TestBackend.await { row(rows, 3).findViewById<ViewGroup>(R.id.ad_container).childCount == 1 }
        row(rows, 3).findViewById<ViewGroup>(R.id.ad_container).getChildAt(0).performClick()
        TestBackend.await { events(7) == listOf(1, 1) }
    }
}
