/*
 * Hosts four tab fragments in one container and switches between them by hiding every other
 * fragment and then showing, or adding, the one tagged "tab<index>". The starting tab comes from
 * the launch intent, each later intent reselects through onNewIntent, and a "taskTop" EventBus
 * message jumps to the task tab. The current field stops a tab from being reselected and is the
 * fallback when a new intent names no tab. The EventBus registration made in initView is removed
 * in onDestroy.
 */
package com.garlatia.toutiao.ui.activity.other

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.chenenyu.router.annotation.Route
import com.garlatia.toutiao.R
import com.garlatia.toutiao.event.EventMessage
import com.garlatia.toutiao.route.RouterManager
import com.garlatia.toutiao.ui.activity.base.BaseActivity
import com.garlatia.toutiao.ui.fragment.news.DanceFragment
import com.garlatia.toutiao.ui.fragment.news.TinyVideoTabFragment
import com.garlatia.toutiao.ui.fragment.task.CheckInFragment
import com.garlatia.toutiao.ui.fragment.user.UserFragment
import com.garlatia.toutiao.ui.view.TabTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** The four tabs. TAB_INDEX picks one, mfkd://short_video the small videos, the taskTop event the tasks. */
@Route(RouterManager.SCHEME_TINY_VIDEO)
class MainActivity : BaseActivity() {

    private val tabs = ArrayList<TabTextView>()
    /**
     * -1 matches no tab, so the first showTab with a valid index is never skipped.
     */
    private var current = -1

    override fun getContentLayout(): Int = R.layout.activity_main

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        // This order sets each tab's index (0 home, 1 video, 2 task, 3 mine), matching the
        // constants below.
        listOf(R.id.tab_home, R.id.tab_video, R.id.tab_task, R.id.tab_mine).forEachIndexed { index, id ->
            val tab = rootView.findViewById<TabTextView>(id)!!
            // TabTextView puts its tag back as the text when deselected.
            tab.tag = tab.text.toString()
            tab.setOnClickListener { showTab(index) }
            tabs.add(tab)
        }
        EventBus.getDefault().register(this)
        showTab(tabOf(intent, HOME))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // An intent with no tab extra falls back to current, so showTab returns without changing
        // anything.
        showTab(tabOf(intent, current))
    }

    /**
     * The short-video deep link takes priority over any TAB_INDEX extra.
     */
    private fun tabOf(intent: Intent, default: Int): Int =
        if (intent.data?.toString() == RouterManager.SCHEME_TINY_VIDEO) VIDEO else intent.getIntExtra(TAB_INDEX, default)

    private fun showTab(index: Int) {
        // An out-of-range index, such as a TAB_INDEX of 7, is ignored and the current tab stays.
        if (index == current || index !in tabs.indices) return
        val tag = "tab$index"
        val transaction = supportFragmentManager.beginTransaction()
        // Hiding every fragment with another tag leaves only the chosen tab's fragment visible
        // among the manager's fragments.
        supportFragmentManager.fragments.filter { it.tag != tag }.forEach { transaction.hide(it) }
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        // Each tag's fragment is created once and shown again on later switches, so its state is
        // kept.
        if (fragment == null) transaction.add(R.id.fl_main_container, newTab(index), tag) else transaction.show(fragment)
        // Allowing state loss lets a switch coming from onNewIntent or an event go through after
        // state was saved, but that switch is not kept in the saved state.
        transaction.commitAllowingStateLoss()
        tabs.forEachIndexed { i, tab ->
            tab.isSelected = i == index
            tab.setTextColor(if (i == index) Color.RED else Color.GRAY)
        }
        current = index
    }

    /**
     * The range check in showTab means only index 3 reaches the else branch.
     */
    private fun newTab(index: Int): Fragment = when (index) {
        HOME -> DanceFragment()
        VIDEO -> TinyVideoTabFragment()
        TASK -> CheckInFragment()
        else -> UserFragment()
    }

    /**
     * No thread mode is given, so the handler runs on the thread that posts the message.
     */
    @Subscribe
    fun onEventNotification(eventMessage: EventMessage) {
        if (eventMessage.key == "taskTop") showTab(TASK)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    companion object {
        const val TAB_INDEX = "tab_index"
        const val HOME = 0
        const val VIDEO = 1
        const val TASK = 2
        const val MINE = 3
    }
}
