/*
 * Starts the app under Robolectric from the launch intent the package manager gives, so the test
 * follows whichever activity the manifest marks as launcher, and checks which tab fragment is
 * shown. launch applies extras to that intent, sets the activity up and drains the main looper.
 * shown picks the single fragment that is not hidden, so it fails when none or more than one is
 * visible. The tests cover the default home tab and choosing a tab by index, both at start and
 * through a new intent. They also cover switching tabs through the tiny-video link and the taskTop
 * event.
 */
package com.garlatia.toutiao

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.garlatia.toutiao.event.EventMessagePoster
import com.garlatia.toutiao.route.RouterManager
import com.garlatia.toutiao.ui.activity.other.MainActivity
import com.garlatia.toutiao.ui.fragment.news.DanceFragment
import com.garlatia.toutiao.ui.fragment.news.TinyVideoTabFragment
import com.garlatia.toutiao.ui.fragment.task.CheckInFragment
import com.garlatia.toutiao.ui.view.TabTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The app starts from the manifest's launcher activity with its four tabs. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun launch(extras: Intent.() -> Unit = {}): ActivityController<FragmentActivity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply(extras)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<FragmentActivity>
        // Idling after setup runs posted work, such as fragment transactions, before a test looks
        // at the screen.
        return Robolectric.buildActivity(type, intent).setup().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun shown(controller: ActivityController<FragmentActivity>): Fragment =
        controller.get().supportFragmentManager.fragments.single { !it.isHidden }

    @Test
    fun launcherShowsFourTabsOnHome() {
        val controller = launch()
        val activity = controller.get()
        val tabs = listOf(R.id.tab_home, R.id.tab_video, R.id.tab_task, R.id.tab_mine)
            .map { activity.findViewById<TabTextView>(it)!! }
        val names = listOf(R.string.main_tab_name_home, R.string.main_tab_name_video,
            R.string.main_tab_name_task, R.string.main_tab_name_mine).map { activity.getString(it) }
        assertEquals(names, tabs.map { it.text.toString() })
        // Each tab's tag must equal its label, just as its text does.
        assertEquals(names, tabs.map { it.tag })
        // Only the home tab starts selected.
        assertEquals(listOf(true, false, false, false), tabs.map { it.isSelected })
        assertTrue(shown(controller) is DanceFragment)
    }

    @Test
    fun tabIndexPicksTheTab() {
        val controller = launch { putExtra(MainActivity.TAB_INDEX, MainActivity.TASK) }
        assertTrue(shown(controller) is CheckInFragment)
        // A new intent with the HOME index must switch the running activity back without starting
        // it again.
        controller.newIntent(Intent().putExtra(MainActivity.TAB_INDEX, MainActivity.HOME))
        idle()
        assertTrue(shown(controller) is DanceFragment)
    }

    @Test
    fun shortVideoLinkAndTaskTopEventPickTheirTabs() {
        val controller = launch()
        // An ACTION_VIEW intent carrying the tiny-video scheme must select the video tab's
        // fragment.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(RouterManager.SCHEME_TINY_VIDEO)))
        idle()
        assertTrue(shown(controller) is TinyVideoTabFragment)
        // Posting "taskTop" through the event poster must select the task tab. Idling first lets
        // the posted work run.
        EventMessagePoster.post("taskTop")
        idle()
        assertTrue(shown(controller) is CheckInFragment)
    }
}
