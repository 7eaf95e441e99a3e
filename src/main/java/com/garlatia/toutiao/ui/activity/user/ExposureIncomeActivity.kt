package com.garlatia.toutiao.ui.activity.user

import ad.placement.portraitbanner.BannerAdView
import android.os.Bundle
import android.view.View
import com.garlatia.toutiao.ui.activity.TaskFormActivity

/** The exposure-income task handed in the "task" extra: an ad, and a claim that grants the task. */
class ExposureIncomeActivity : TaskFormActivity() {

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        val task = task()!!
        setTitle(task.title)
        text.text = task.rewardText
        val ad = BannerAdView(this)
        adSlot.addView(ad)
        ad.init()
        button.text = "领取"
        button.setOnClickListener { grant(task) }
    }
}
