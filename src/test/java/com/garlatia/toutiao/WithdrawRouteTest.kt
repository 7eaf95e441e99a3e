/*
 * Robolectric tests of withdrawing, withdraw records, the reward video and scheme routing, against
 * a fresh in-process backend per test. WithdrawVM is used directly to check the input errors in
 * order, and WithdrawalsActivity is driven through its list and request button.
 * RouterManager.handleScheme is checked by reading the recorded start intents. The reward video
 * tests change the server's ad list and reload the ad config between runs.
 */
package com.garlatia.toutiao

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlatia.toutiao.grpc.api.TaskCurrentUser
import com.garlatia.toutiao.route.RouterManager
import com.garlatia.toutiao.ui.activity.WebHelperActivity
import com.garlatia.toutiao.ui.activity.other.LoginActivity
import com.garlatia.toutiao.ui.activity.user.WithdrawVM
import com.garlatia.toutiao.ui.activity.user.WithdrawalRecordsActivity
import com.garlatia.toutiao.ui.activity.user.WithdrawalsActivity
import com.garlatia.toutiao.ui.dialog.RewardVideoActivity
import com.huanxifin.sdk.rpc.AdType
import com.huanxifin.sdk.rpc.User
import com.huanxifin.sdk.rpc.WithdrawItem
import com.iBookStar.views.YmConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Withdraw, withdraw records, reward video and routing. */
@RunWith(RobolectricTestRunner::class)
class WithdrawRouteTest {

    @Before
    fun setUp() {
        TestBackend.start()
    }

    @After
    fun tearDown() = TestBackend.stop()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Reading the next started intent removes it from Robolectric's record, so each call sees only
     * starts made after the previous call.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    private fun toast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun withdrawRefusesBadInputWithItsMessage() {
        TestBackend.signIn("wx-new")
        // The view model is built without a screen; its toasts still reach ShadowToast.
        val vm = WithdrawVM(app)
        // With no withdraw item selected, the item check comes first.
        vm.withdraw("13800138000", "")
        assertEquals("请选择充值金额", toast())
        // An item that costs 1000 coins; the new user's balance does not cover it.
        vm.withdrawItem.value = WithdrawItem.newBuilder().setAmount(1).setCoin(1000).build()
        vm.withdraw("13800138000", "")
        assertEquals("余额不足", toast())
        // The balance is checked against the item's coin cost, not its amount.
        ShadowToast.reset()
        // A balance of 999 is one coin short of the 1000 cost, and is still refused.
        vm.mUser.value = vm.mUser.value!!.toBuilder().setCoin(999).build()
        vm.withdraw("13800138000", "")
        assertEquals("余额不足", toast())
        // The rich user's balance passes the earlier checks, so the phone number checks are
        // reached.
        vm.mUser.value = TestBackend.signIn("wx-rich")
        vm.withdraw("", "")
        assertEquals("手机号码不能为空!!!", toast())
        vm.withdraw("12800138000", "")
        assertEquals("手机号码格式不正确!!!", toast())
    }

    @Test
    fun withdrawLowersBalanceShowsTheOrderAndRefusesWhatTheBalanceCannotPay() {
        TestBackend.signIn("wx-rich")
        val page = Robolectric.buildActivity(WithdrawalsActivity::class.java).setup()
        val text = { id: Int -> page.get().findViewById<TextView>(id)!!.text.toString() }
        val withdrawLast = {
            TestBackend.await { text(R.id.coin_need) == "1000" }
            TestBackend.await { page.get().findViewById<RecyclerView>(R.id.rv)!!.findViewHolderForAdapterPosition(3) != null }
            page.get().findViewById<RecyclerView>(R.id.rv)!!.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
            assertEquals("30000", text(R.id.coin_need))
            ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
            page.get().findViewById<TextView>(R.id.tv_request)!!.performClick()
        }
        // The rich user starts with 50000 coins.
        TestBackend.await { text(R.id.tv_gold_number) == "50000" }
        withdrawLast()
        TestBackend.await { toast() == "成功兑换30元话费" }
        // A successful withdraw starts the records page, which must list the one order.
        val records = Robolectric.buildActivity(WithdrawalRecordsActivity::class.java, nextStarted()).setup().get()
        TestBackend.await { records.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 1 }
        // Pause and resume make the page load the balance again: 50000 minus 30000 leaves 20000.
        page.pause().resume()
        TestBackend.await { text(R.id.tv_gold_number) == "20000" }
        withdrawLast()
        // The second withdraw of 30000 is more than the 20000 left, so it is refused with a toast.
        assertEquals("余额不足", toast())
    }

    @Test
    fun withdrawRouteOpensLoginUntilSignedIn() {
        // Signed out, the withdraw scheme opens login; after sign-in the same scheme opens the
        // withdraw page.
        RouterManager.handleScheme(RouterManager.SCHEME_WITHDRAW)
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        TestBackend.signIn("wx-rich")
        RouterManager.handleScheme(RouterManager.SCHEME_WITHDRAW)
        assertEquals(WithdrawalsActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun handleSchemeOpensWebPagesAndNovelsAndIgnoresOtherSchemes() {
        RouterManager.handleScheme("https://m.example.com/a.html")
        val web = nextStarted()!!
        assertEquals(WebHelperActivity::class.java.name, web.component!!.className)
        assertEquals("https://m.example.com/a.html", web.getStringExtra(WebHelperActivity.URL))
        RouterManager.handleScheme("com.toutiao.hxtoutiao.novel://book/1")
        // The novel scheme is passed to YmConfig and starts no activity.
        assertEquals("com.toutiao.hxtoutiao.novel://book/1", YmConfig.openedUrl)
        RouterManager.handleScheme("ftp://m.example.com/a")
        // An ftp scheme starts nothing, and the earlier web start was already taken by
        // nextStarted, so the record is empty.
        assertNull(nextStarted())
    }

    @Test
    fun rewardVideoGrantsTheIncentiveTaskAndClosesOrClosesWithoutAnAd() {
        TestBackend.signIn()
        // Each play builds the reward video page, waits for it to finish by itself, then waits for
        // the server balance to reach the running total.
        val play = { coins: Int ->
            val playing = Robolectric.buildActivity(RewardVideoActivity::class.java).setup().get()
            TestBackend.await { playing.isFinishing }
            TestBackend.await { TestBackend.call<User> { TaskCurrentUser().getCurrentUser(it) }.getOrThrow().coin == coins }
        }
        play(50)
        // The same through Baidu (provider 3).
        val ads = TestBackend.server.ads()
        // Finds the incentive ad in the server's ad list and swaps in a copy with provider 3; the
        // reload is needed for the app's ad config to pick up the change.
        val reward = ads.adsList.indexOfFirst { it.type == AdType.IncentiveAd }
        ads.setAds(reward, ads.getAds(reward).toBuilder().setProviderId(3).build())
        TestBackend.reload()
        // The second play adds another 50, giving 100, and no toast is shown on either play.
        play(100)
        assertNull(toast())
        // With the incentive ad removed and the config reloaded, the page finishes right away
        // during setup.
        ads.removeAds(reward)
        TestBackend.reload()
        assertTrue(Robolectric.buildActivity(RewardVideoActivity::class.java).setup().get().isFinishing)
    }
}
