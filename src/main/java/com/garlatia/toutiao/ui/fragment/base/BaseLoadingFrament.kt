/*
 * Wraps the subclass's content in a root with four state children, and show makes the child with
 * the requested id visible while hiding the rest. Once the view exists it switches to loading and
 * calls initData; the retry control switches back to loading before calling onRetry.
 */
package com.garlatia.toutiao.ui.fragment.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.garlatia.toutiao.R

/** Shows one of loading (first), content, empty and failure; the failure's retry calls onRetry. */
abstract class BaseLoadingFrament : BaseFragment() {

    abstract fun getLoadingContentView(): View

    override fun getContentView(): View {
        val root = inflatLayout(R.layout.fragment_base_loading)
        root.findViewById<FrameLayout>(R.id.fl_loading_content)!!.addView(getLoadingContentView())
        root.findViewById<View>(R.id.tv_retry)!!.setOnClickListener {
            showLoading()
            onRetry()
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoading()
        initData()
    }

    open fun initData() {}

    open fun onRetry() {}

    private fun show(id: Int) {
        // State changes are ignored before the view exists or if the root is not a ViewGroup.
        val root = view as? ViewGroup ?: return
        for (i in 0 until root.childCount) {
            // Only direct children of the root are toggled, so the four state ids need to sit at
            // the top level of fragment_base_loading.
            root.getChildAt(i).run { visibility = if (this.id == id) View.VISIBLE else View.GONE }
        }
    }

    fun showLoading() = show(R.id.pb_loading)

    fun showSuccess() = show(R.id.fl_loading_content)

    fun showEmpty() = show(R.id.tv_empty)

    fun showFaild() = show(R.id.ll_failure)

    fun showDialog() {
        baseActivity?.showDialog()
    }

    fun dismissDialog() {
        baseActivity?.dismissDialog()
    }
}
