/*
 * Fetches recommended feeds. The request is built from the category id, last id, content type and
 * item id exactly as passed, with no defaults filled in here, and the reply is a FeedListReply
 * delivered through BaseTask on the main thread.
 */
package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.ContentType
import com.huanxifin.sdk.rpc.FeedListReply
import com.huanxifin.sdk.rpc.RecommendFeedRequest

class TaskRecommendFeedList : BaseTask<FeedListReply>() {
    fun getRecommend(categoryId: Int, lastId: Long, contentType: ContentType, id: Long, callBack: CallBack<FeedListReply>) = call(callBack) {
        mStub.recommendFeeds(RecommendFeedRequest.newBuilder().setCategoryId(categoryId).setLastId(lastId).setContentType(contentType).setId(id).build(), it)
    }
}
