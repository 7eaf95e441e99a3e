/*
 * Sends a favorite change for the item with this category, id and type; checked tells the backend
 * whether the item is marked or unmarked. Success arrives as an EmptyReply.
 */
package com.garlatia.toutiao.grpc.api

import com.garlatia.toutiao.grpc.CallBack
import com.huanxifin.sdk.rpc.EmptyReply
import com.huanxifin.sdk.rpc.FavoriteRequest

class TaskFavorites : BaseTask<EmptyReply>() {
    fun doFavorite(categoryId: Int, id: Long, checked: Boolean, type: Int, callBack: CallBack<EmptyReply>) = call(callBack) {
        mStub.favorite(FavoriteRequest.newBuilder().setCategoryId(categoryId).setId(id).setChecked(checked).setType(type).build(), it)
    }
}
