package com.garlatia.toutiao.ui.fragment.base

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.garlatia.toutiao.R

/**
 * A list (RecyclerView recycler_view) filled through requestAdapterData(true) first. A drag that
 * ends at the bottom asks for the next page; a pull down at the top refreshes (requestAdapterData(false)).
 */
abstract class BaseLoadingRecyclerViewFragment : BaseLoadingFrament() {

    private var recyclerView: RecyclerView? = null

    abstract fun getAdapter(): RecyclerView.Adapter<*>

    abstract fun requestAdapterData(isFirst: Boolean)

    abstract fun requestNextAdapterData()

    open fun getLoadingContentLayoutId(): Int = R.layout.fragment_base_recycler

    override fun getLoadingContentView(): View {
        val view = inflatLayout(getLoadingContentLayoutId())
        ButterKnife.bind(this, view)
        recyclerView = view.findViewById(R.id.recycler_view)
        return view
    }

    override fun initView() {
        super.initView()
        val list = recyclerView ?: return
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = getAdapter()
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var pulledAtTop = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) pulledAtTop = !recyclerView.canScrollVertically(-1)
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                if (pulledAtTop && !recyclerView.canScrollVertically(-1)) requestAdapterData(false)
                else if (!recyclerView.canScrollVertically(1)) requestNextAdapterData()
            }
        })
    }

    override fun initData() {
        requestAdapterData(true)
    }

    override fun onRetry() {
        requestAdapterData(true)
    }

    // The list shows no progress for a page or a refresh, so there is nothing to stop.
    fun loadMoreComplete() {}

    fun refreshComplete() {}
}
