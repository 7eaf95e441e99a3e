/*
 * Robolectric tests that sign in, open MainActivity on the tasks or mine tab and press task rows,
 * all against an in-process backend. TestBackend.start() gives every test fresh settings, a
 * signed-out user and its own server. Balances are read back from the server through coins().
 * Asynchronous results are checked with TestBackend.await, which idles the main looper until a
 * condition holds or the timeout fails the test. press() binds a single row of the mine tab's task
 * list by hand, so a test can click any task without laying out the list.
 */
package com.garlatia.toutiao

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.garlatia.toutiao.adapter.NewUserTaskAdapter
import com.garlatia.toutiao.contant.Constants
import com.garlatia.toutiao.grpc.api.TaskCurrentUser
import com.garlatia.toutiao.ui.activity.WebHelperActivity
import com.garlatia.toutiao.ui.activity.news.search.SearchActivity
import com.garlatia.toutiao.ui.activity.other.LoginActivity
import com.garlatia.toutiao.ui.activity.other.MainActivity
import com.garlatia.toutiao.ui.activity.user.ExposureIncomeActivity
import com.garlatia.toutiao.ui.dialog.GuideDialog
import com.garlatia.toutiao.ui.fragment.news.DanceFragment
import com.garlatia.toutiao.ui.fragment.task.CheckInFragment
import com.garlatia.toutiao.ui.fragment.task.CheckInVm
import com.garlatia.toutiao.utils.ABPreferenceUtils
import com.garlatia.toutiao.utils.SharedPreferencesUtils
import com.garlatia.toutiao.utils.UserInfoUtil
import com.huanxifin.sdk.rpc.AdEventType
import com.huanxifin.sdk.rpc.TaskType
import com.huanxifin.sdk.rpc.User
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Login, the tasks tab, the mine tab and task presses. */
@RunWith(RobolectricTestRunner::class)
class TasksMineTest {

    @Before
    fun setUp() {
        TestBackend.start()
    }

    @After
    fun tearDown() = TestBackend.stop()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Asks the server for the current user's balance through a blocking call, so the value
     * reflects what the backend granted and not what the screen shows; getOrThrow fails the test
     * if the call errors.
     */
    private fun coins() = TestBackend.call<User> { TaskCurrentUser().getCurrentUser(it) }.getOrThrow().coin

    /**
     * setup() takes the activity through create, start and resume, and the TAB_INDEX extra chooses
     * which tab it opens on.
     */
    private fun main(tab: Int) = Robolectric.buildActivity(MainActivity::class.java,
        Intent(app, MainActivity::class.java).putExtra(MainActivity.TAB_INDEX, tab)).setup().get()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    /** Binds the mine tab's row for the first task of [type] and presses its button. */
    private fun press(main: MainActivity, type: TaskType) {
        // The list's adapter is only checked for once it exists, so waiting here keeps the cast
        // below from meeting a null.
        TestBackend.await { main.findViewById<RecyclerView>(R.id.rv_new_task)?.adapter != null }
        val list = main.findViewById<RecyclerView>(R.id.rv_new_task)!!
        val adapter = list.adapter as NewUserTaskAdapter
        // View type 0 is passed directly, and the holder is built and bound without laying out the
        // RecyclerView, so the button can be clicked even if the row would be off screen.
        val holder = adapter.createViewHolder(list, 0)
        // indexOfFirst gives -1 when no task of that type is in the data, so every caller relies
        // on the user's task list holding one.
        adapter.bindViewHolder(holder, adapter.data.indexOfFirst { it.type == type })
        holder.getView<View>(R.id.layout_task_button).performClick()
    }

    private fun nextStarted() = shadowOf(app).nextStartedActivity

    /** The tab's feed ad (ad 1) shows and its show is reported once. */
    private fun assertFeedAdShownOnce(main: MainActivity) {
        TestBackend.await { main.findViewById<View>(R.id.ad_layout)!!.visibility == View.VISIBLE && TestBackend.server.adEventCount(1, AdEventType.Show) > 0 }
        // The pause lets any duplicate show report reach the server, so the exact count below
        // catches a repeat and not just the first report.
        Thread.sleep(200)
        assertEquals(1, TestBackend.server.adEventCount(1, AdEventType.Show))
    }

    @Test
    fun signingInStoresTheUserAndFinishesOk() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.login_wechat)!!.performClick()
        // Finishing is the signal that the sign-in round trip is over, and only then are the
        // result code and stored user checked.
        TestBackend.await { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(UserInfoUtil.isLogin())
        // The locally stored user and the server's current user must have the same id, which shows
        // the stored token authenticates as that user.
        assertEquals(UserInfoUtil.getUser()!!.id, TestBackend.call<User> { TaskCurrentUser().getCurrentUser(it) }.getOrThrow().id)
        // Signing in leaves a search quota of 5 in the settings, and the search test later lowers
        // this value to control granting.
        assertEquals(5, ABPreferenceUtils.getIntParam(Constants.KEY_SEARCH_NUM))
    }

    @Test
    fun checkInGrantsOnceThenShowsSignedDaysAndAchievements() {
        TestBackend.signIn()
        val main = main(MainActivity.TASK)
        val fragment = main.supportFragmentManager.fragments.single { it is CheckInFragment }
        // Gets the view model scoped to the check-in fragment, and the wait below ensures its sign
        // task has loaded before the button is pressed.
        val vm = ViewModelProviders.of(fragment).get(CheckInVm::class.java)
        TestBackend.await { vm.mSignTask.value != null }
        main.findViewById<View>(R.id.tv_check_in_btn)!!.performClick()
        TestBackend.await { text(main, R.id.tv_check_in_day) == "已累计签到1天" }
        // A second press after the first grant must not grant again: the balance stays at 100 and
        // not 200.
        main.findViewById<View>(R.id.tv_check_in_btn)!!.performClick()
        assertEquals("已签到", text(main, R.id.tv_check_in_btn))
        // After 1 signed day, the expected remaining counts of 9 and 149 match goals of 10 and 150
        // days.
        assertEquals("继续打卡9天可获得", text(main, R.id.tv_achievement_wddr))
        assertEquals("继续打卡149天可获得", text(main, R.id.tv_achievement_cszx))
        assertEquals(100, coins())
        assertFeedAdShownOnce(main)
    }

    @Test
    fun mineTabShowsTheUserTasksAndDailyGuide() {
        TestBackend.signIn("wx-rich")
        val main = main(MainActivity.MINE)
        TestBackend.await { text(main, R.id.tv_user_name) == "老会员" && text(main, R.id.tv_gold_number) == "50000" }
        // The seeded rich user is expected to have 13 task rows.
        TestBackend.await { main.findViewById<RecyclerView>(R.id.rv_new_task)?.adapter?.itemCount == 13 }
        TestBackend.await { ShadowDialog.getLatestDialog() is GuideDialog }
        // The guide dialog records today's date in yyyy-MM-dd form with the China locale, and the
        // test compares it with today's date formatted the same way.
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date()), SharedPreferencesUtils.getUserDialogDate())
        assertFeedAdShownOnce(main)
    }

    @Test
    fun mineTabShowsDefaultsWhenSignedOut() {
        val main = main(MainActivity.MINE)
        TestBackend.await { main.findViewById<RecyclerView>(R.id.rv_new_task)?.adapter != null }
        assertEquals("登录领话费", text(main, R.id.tv_user_name))
        assertEquals("0", text(main, R.id.tv_gold_number))
    }

    @Test
    fun pressOpensThePageWhoseClaimGrantsTheTask() {
        TestBackend.signIn()
        // A signed-in press on the ExposureIncome task starts a page instead of granting at once,
        // and the coins come only from that page's submit.
        press(main(MainActivity.MINE), TaskType.ExposureIncome)
        // The recorded start intent is used to build the page, because Robolectric only records
        // started activities and does not launch them.
        val page = Robolectric.buildActivity(ExposureIncomeActivity::class.java, nextStarted()).setup().get()
        page.findViewById<View>(R.id.btn_form_submit)!!.performClick()
        TestBackend.await { text(page, R.id.tv_form_text) == "获得30金币" }
        assertEquals(30, coins())
    }

    @Test
    fun pressPostsTheEventThatShowsTheTasksTab() {
        TestBackend.signIn()
        val main = main(MainActivity.MINE)
        press(main, TaskType.DoTask)
        // single throws if more than one fragment is visible, so this also checks that the other
        // tabs are hidden.
        TestBackend.await { main.supportFragmentManager.fragments.single { !it.isHidden } is CheckInFragment }
    }

    @Test
    fun homeNewsPressSwitchesTheRunningMainActivityToHome() {
        TestBackend.signIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app, MainActivity::class.java).putExtra(MainActivity.TAB_INDEX, MainActivity.MINE)).setup()
        press(controller.get(), TaskType.ReadNews)
        // Takes the intent that the ReadNews press recorded.
        val intent = nextStarted()
        // singleTask: the system hands the intent to the running MainActivity instead of starting one more.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.packageManager.getActivityInfo(intent.component!!, 0).launchMode)
        // newIntent delivers the recorded intent to the existing activity as a new intent, which
        // stands in for the singleTask routing that Robolectric does not perform itself.
        controller.newIntent(intent)
        TestBackend.await { controller.get().supportFragmentManager.fragments.single { !it.isHidden } is DanceFragment }
    }

    @Test
    fun rewardVideoGrantsTheTaskThroughTheBackend() {
        TestBackend.signIn()
        val main = main(MainActivity.MINE)
        val watch = { coin: Int ->
            ShadowToast.reset()
            press(main, TaskType.IncentiveVideo)
            TestBackend.await { ShadowToast.getTextOfLatestToast() == "恭喜获得50金币" }
            assertEquals(coin, coins())
        }
        // Each watch resets the toast record first, so the wait only matches a toast from this
        // press, and the expected balance adds up: 50, then 100.
        watch(50)
        // The same task through the other provider (VLion, provider 4).
        val adapter = main.findViewById<RecyclerView>(R.id.rv_new_task)!!.adapter as NewUserTaskAdapter
        // Only the IncentiveVideo row is rebuilt, with button URL "4"; the other rows are kept as
        // they are.
        adapter.setNewData(adapter.data.map { if (it.type == TaskType.IncentiveVideo) it.toBuilder().setButtonUrl("4").build() else it })
        watch(100)
    }

    @Test
    fun pressToastsWhenThePhoneIsAlreadyBound() {
        TestBackend.signIn("wx-rich")
        press(main(MainActivity.MINE), TaskType.BindMobile)
        // The seeded rich user already has a phone bound, so the press only toasts and starts
        // nothing.
        assertEquals("已经绑定过手机号", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun signedOutPressOpensLogin() {
        // A signed-out user pressing a task is sent to login.
        press(main(MainActivity.MINE), TaskType.LuckyDraw)
        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun searchOpensTheConfigPageAndGrantsOnlyWhileSearchesRemain() {
        TestBackend.signIn()
        // A quota of 1 allows exactly one granting search.
        ABPreferenceUtils.saveParam(Constants.KEY_SEARCH_NUM, 1)
        val page = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.et_form_input)!!.setText("广场舞")
        val search = {
            page.findViewById<View>(R.id.btn_form_submit)!!.performClick()
            TestBackend.await { nextStarted()?.getStringExtra(WebHelperActivity.URL) == "https://m.example.com/search?q=%E5%B9%BF%E5%9C%BA%E8%88%9E" }
        }
        search()
        // The first search uses up the quota, and the wait makes sure that is stored before the
        // second search.
        TestBackend.await { ABPreferenceUtils.getIntParam(Constants.KEY_SEARCH_NUM) == 0 }
        search()
        // Only the first search granted: 10 coins in total, although both searches opened the
        // page.
        assertEquals(10, coins())
    }
}
