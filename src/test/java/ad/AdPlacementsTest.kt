/*
 * Runs the ad placements under Robolectric against a local test backend. Each test builds a
 * placement from a hand-made Ad and lets it load on the main looper. It then checks what the
 * placement shows and how many Request, Show and Click events the backend counted for that ad id.
 * setUp starts the backend and a plain activity that hosts the views, and tearDown stops the
 * backend.
 */
package ad

import ad.bean.FeedsAdData
import ad.common.AdParams
import ad.common.AdRequest
import ad.placement.banner.BannerAdParams
import ad.placement.exitad.TTExitAd
import ad.placement.loading.BaseLoadingAd
import ad.placement.loading.GDTLoadingAd
import ad.placement.portraitbanner.BannerAdView
import ad.placement.portraitbanner.BasePortraitBannerAd
import ad.placement.portraitbanner.GDTPortraitBannerAd
import ad.placement.portraitbanner.PlatformPortraitBannerAd
import ad.placement.portraitbanner.TTPortraitBannerAd
import ad.placement.splash.SplashAdParams
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.dance.xgdance.R
import com.garlatia.toutiao.TestBackend
import com.garlatia.toutiao.ad.AdManager
import com.garlatia.toutiao.ad.FeedsAdManager
import com.huanxifin.sdk.rpc.Ad
import com.huanxifin.sdk.rpc.AdEventType
import com.huanxifin.sdk.rpc.AdPageType
import com.huanxifin.sdk.rpc.AdType
import com.qq.e.ads.nativ.NativeExpressADView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The ad placements against the ad network stand-ins and the backend that counts their events. */
@RunWith(RobolectricTestRunner::class)
class AdPlacementsTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        TestBackend.start()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() = TestBackend.stop()

    private fun ad(id: Long, providerId: Int, placement: String) =
        Ad.newBuilder().setId(id).setProviderId(providerId).setPlacementId(placement).build()

    /**
     * setAd pairs the ad with the provider that AdManager resolves for it. Banner params are the
     * default, and a caller that passes other params casts the result back.
     */
    private fun params(ad: Ad, params: AdParams = BannerAdParams()) = params.setAd(ad, AdManager.get().getProvider(ad))

    /**
     * Depth-first search: gives this view when it matches, otherwise the first match among the
     * children in index order, or null when nothing matches.
     */
    private fun View.find(match: (View) -> Boolean): View? = if (match(this)) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(match) } }

    private fun isAd(view: View) = view is TextView && view.text == "AD"

    /**
     * A banner listener that only records each view handed to onGetView, so tests can count the
     * views and check their types.
     */
    private fun collect(views: MutableList<View>) = object : BasePortraitBannerAd.OnBannerAdListener {
        override fun onShow() {}
        override fun onGetView(view: View) { views.add(view) }
    }

    @Test
    fun bannerShowsTheAppPagesProviderAndStaysHiddenWithoutOne() {
        val banner = BannerAdView(activity)
        activity.setContentView(banner)
        banner.init()
        // Waits until the banner is visible and the backend has counted exactly one Request and
        // one Show for ad 4.
        TestBackend.await {
            banner.visibility == View.VISIBLE && TestBackend.server.adEventCount(4, AdEventType.Request) == 1 &&
                TestBackend.server.adEventCount(4, AdEventType.Show) == 1
        }
        assertTrue(isAd(banner.getChildAt(0)))

        // With ad 4 removed from the backend's list and the ads reloaded, a new banner view must
        // stay GONE with no children after two seconds of main-looper time.
        TestBackend.server.ads().removeAds(TestBackend.server.ads().adsList.indexOfFirst { it.id == 4L })
        TestBackend.reload()
        val none = BannerAdView(activity)
        activity.setContentView(none)
        none.init()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, none.visibility)
        assertEquals(0, none.childCount)
    }

    @Test
    fun adRequestHandsAFailureOnAndIgnoresAStaleAnswer() {
        val views = ArrayList<View>()
        val listener = collect(views)
        val request = AdRequest()
        // First round: a single TT banner, which is still waiting for its answer when the next
        // round starts.
        request.setAdEvents(arrayListOf(TTPortraitBannerAd(activity, params(ad(10, 1, "jrtt-banner")), listener)))
        request.requestFirstAd()
        // A new round before the first answered: the TT answer is stale, the failing TT feed and GDT hand on.
        val failingFeed = params(ad(13, 1, "")).setPlacementType(3)
        val failing = params(ad(11, 2, "")).setPlacementType(5)
        val good = params(ad(12, 2, "gdt-banner")).setPlacementType(5)
        request.setAdEvents(arrayListOf(TTPortraitBannerAd(activity, failingFeed, listener),
            GDTPortraitBannerAd(activity, failing, listener), GDTPortraitBannerAd(activity, good, listener)))
        request.requestFirstAd()
        TestBackend.await { views.isNotEmpty() }
        // Idles two more seconds, so a late answer from the first round would have added a second
        // view if it were not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, views.size)
        assertTrue(views[0] is NativeExpressADView)
    }

    @Test
    fun platformBannerShowsTheSspAdAndReportsItsImpressionAndClick() {
        val views = ArrayList<View>()
        // requestAd(0) starts the platform ad directly, without an AdRequest around it.
        PlatformPortraitBannerAd(activity, params(ad(40, 5, "ssp-banner")), collect(views)).requestAd(0)
        // The SSP counts impressions by placement id, separately from the backend's ad events.
        TestBackend.await { views.isNotEmpty() && TestBackend.server.sspEventCount("impr", "ssp-banner") == 1 }
        // A click on the banner view inside the handed-out view must reach both counters: one SSP
        // click, plus one Show and one Click event for ad 40.
        views[0].findViewById<View>(R.id.tad_banner_view)!!.performClick()
        TestBackend.await {
            TestBackend.server.sspEventCount("click", "ssp-banner") == 1 &&
                TestBackend.server.adEventCount(40, AdEventType.Show) == 1 && TestBackend.server.adEventCount(40, AdEventType.Click) == 1
        }
    }

    @Test
    fun feedsAdManagerKeepsTheLoadedAdPerKeyAndHandsExpressAdsOutInOrder() {
        val manager = FeedsAdManager(AdPageType.App, activity)
        val ad = AdManager.get().getAd(AdPageType.App, AdType.FeedAd)!!
        var loaded: FeedsAdData? = null
        // Loads a feed ad under key 7, and the callback receives the loaded data.
        manager.requestFeed(7, ad) { loaded = it }
        TestBackend.await { loaded != null && TestBackend.server.adEventCount(ad.id, AdEventType.Request) == 1 }
        assertSame(loaded, manager.getAd(7))
        assertNull(manager.getAd(8))
        // Reads ttNativeExpressAd four times. The first three reads give three different ads and
        // the fourth repeats the third, so successive reads hand out new ads until then.
        val handed = List(4) { loaded!!.ttNativeExpressAd }
        assertEquals(3, handed.take(3).distinct().size)
        assertSame(handed[2], handed[3])
    }

    /**
     * Starts a GDT splash for ad 20 in a fresh container, then waits until its skip timer is
     * visible. It then drains pending main-looper work, so the count starts from a known point.
     * finished[0] counts the listener's finish calls.
     */
    private fun startLoadingAd(finished: IntArray): TextView {
        val container = RelativeLayout(activity)
        activity.setContentView(container)
        val listener = object : BaseLoadingAd.SplashAdListener {
            override fun finish() { finished[0]++ }
            override fun getView(adView: View) {}
        }
        GDTLoadingAd(params(ad(20, 2, "gdt-splash"), SplashAdParams()) as SplashAdParams, container, listener).requestAd(0)
        val timer = container.findViewById<TextView>(R.id.tv_timer)!!
        TestBackend.await { timer.visibility == View.VISIBLE }
        shadowOf(Looper.getMainLooper()).idle()
        return timer
    }

    @Test
    fun loadingAdCountsDownThenFinishes() {
        val finished = intArrayOf(0)
        val timer = startLoadingAd(finished)
        assertEquals("点击跳过5", timer.text.toString())
        // After 5.5 s the timer reads 0 but finish has not run yet. One more second makes it run
        // exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500))
        assertEquals("点击跳过0", timer.text.toString())
        assertEquals(0, finished[0])
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, finished[0])
    }

    @Test
    fun tappingTheLoadingAdTimerFinishesAtOnceAndStopsTheCount() {
        val finished = intArrayOf(0)
        // A tap on the timer finishes at once. Eight further seconds, longer than the whole count,
        // add no second finish.
        startLoadingAd(finished).performClick()
        assertEquals(1, finished[0])
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8))
        assertEquals(1, finished[0])
    }

    @Test
    fun exitAdShowsItsDialogAndAClickClosesItAndIsReported() {
        // Requests a TT exit ad whose close callback does nothing.
        TTExitAd(params(ad(30, 1, "jrtt-exit"), AdParams()), activity) {}.requestAd(0)
        TestBackend.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // A click on the "AD" label in the dialog must close the dialog synchronously and be
        // reported as one Click.
        dialog.window!!.decorView.find(::isAd)!!.performClick()
        assertFalse(dialog.isShowing)
        TestBackend.await { TestBackend.server.adEventCount(30, AdEventType.Click) == 1 }
        // The short sleep after the Click arrives gives a late duplicate Show time to be counted
        // before the test checks that exactly one was reported.
        Thread.sleep(200)
        assertEquals(1, TestBackend.server.adEventCount(30, AdEventType.Show))
    }
}
