/*
 * The button takes the trimmed input, reads the "search" config value as a URL prefix and opens a
 * web page with the encoded query appended. Separately, while the stored search count is positive,
 * it fetches the search task, grants the first one and lowers the count by one in the grant's
 * lambda.
 */
package com.garlatia.toutiao.ui.activity.news.search

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.garlatia.toutiao.contant.Constants
import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.grpc.api.TaskTask
import com.garlatia.toutiao.ui.activity.TaskFormActivity
import com.garlatia.toutiao.ui.activity.WebHelperActivity
import com.garlatia.toutiao.utils.ABPreferenceUtils
import com.garlatia.toutiao.utils.ConfigUtils
import com.huanxifin.sdk.rpc.TaskListReply
import com.huanxifin.sdk.rpc.TaskType

/** A search opens the config's "search" page with the query; while searches remain it grants the search task. */
class SearchActivity : TaskFormActivity() {

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setTitle("搜索")
        input.visibility = View.VISIBLE
        input.hint = "请输入关键词"
        button.text = "搜索"
        button.setOnClickListener { search(input.text.toString().trim()) }
    }

    private fun search(query: String) {
        // A blank query does nothing: no page opens and no task is requested.
        if (query.isEmpty()) return
        ConfigUtils.getConfig("search", object : CallBack<String> {
            override fun response(t: String) =
                startActivity(WebHelperActivity.getIntent(this@SearchActivity, t + Uri.encode(query), query))

            override fun onError(throwable: Throwable) = toast(throwable)
        })
        // The page opens even when no searches are left; only the task request is skipped when the
        // count is 0 or less.
        if (searchesLeft() <= 0) return
        TaskTask().getTaskByType(TaskType.Search, object : CallBack<TaskListReply> {
            override fun response(t: TaskListReply) {
                val task = t.tasksList.firstOrNull() ?: return
                // The count is read again inside the lambda, so a stored 3 becomes 2.
                grant(task) { ABPreferenceUtils.saveParam(Constants.KEY_SEARCH_NUM, searchesLeft() - 1) }
            }

            override fun onError(throwable: Throwable) {}
        })
    }

    /**
     * A missing key reads as 0, which counts as no searches left.
     */
    private fun searchesLeft() = ABPreferenceUtils.getIntParam(Constants.KEY_SEARCH_NUM, 0)
}
