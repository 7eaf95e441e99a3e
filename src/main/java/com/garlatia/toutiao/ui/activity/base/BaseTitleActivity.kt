package com.garlatia.toutiao.ui.activity.base

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.garlatia.toutiao.R

/** A title bar (back, title, right text) over a body from getBodyLayoutId. */
open class BaseTitleActivity : BaseActivity() {

    lateinit var bodyView: View
    val mTvRight: TextView? get() = findViewById(R.id.tv_right)

    override fun getContentLayout(): Int = R.layout.activity_base_title

    /** Default body: an empty FrameLayout with id fl_container. */
    open fun getBodyLayoutId(): Int = R.layout.activity_base_body

    // BaseActivity sets the content before calling initView, so the body is in place for it.
    override fun setContentView(view: View) {
        super.setContentView(view)
        val body = view.findViewById<FrameLayout>(R.id.fl_body)!!
        bodyView = layoutInflater.inflate(getBodyLayoutId(), body, false)
        body.addView(bodyView)
        view.findViewById<View>(R.id.tv_back)?.setOnClickListener { finish() }
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {}

    fun setBackText(text: String) {
        findViewById<TextView>(R.id.tv_back)?.text = text
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tv_title)?.text = title
    }

    fun setRightText(text: String) {
        mTvRight?.apply { this.text = text; visibility = View.VISIBLE }
    }
}
