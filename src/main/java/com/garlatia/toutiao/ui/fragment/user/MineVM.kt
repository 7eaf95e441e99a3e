/*
 * Backs a profile screen with LiveData filled by network callbacks for the user, banners, menu
 * items and daily tasks. getItem first shows the item list cached in SharedPreferences, then
 * replaces it with the server's list and writes that list back to the cache. getTask publishes the
 * daily tasks without the check-in task, which getSignTask loads on its own into mSignTask. sign
 * needs that task to be loaded first. After a successful grant it refreshes the user and the task
 * list. All error callbacks here are empty, so a failed call leaves each LiveData at its last
 * value.
 */
package com.garlatia.toutiao.ui.fragment.user

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.garlatia.toutiao.MyApplication
import com.garlatia.toutiao.contant.Constants
import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.grpc.api.BannerRequest
import com.garlatia.toutiao.grpc.api.MineItemRequest
import com.garlatia.toutiao.grpc.api.TaskCurrentUser
import com.garlatia.toutiao.grpc.api.TaskGrant
import com.garlatia.toutiao.grpc.api.TaskRequest
import com.garlatia.toutiao.grpc.api.TaskTask
import com.garlatia.toutiao.ui.adapter.recyclerview.treeAdapter.bean.Level2Bean
import com.garlatia.toutiao.utils.SharedPreferencesUtils
import com.garlatia.toutiao.utils.ShowRedUtils
import com.garlatia.toutiao.utils.UserInfoUtil
import com.huanxifin.sdk.rpc.BannerEntry
import com.huanxifin.sdk.rpc.BannerEntryReply
import com.huanxifin.sdk.rpc.GrantReply
import com.huanxifin.sdk.rpc.MyItem
import com.huanxifin.sdk.rpc.MyItemReply
import com.huanxifin.sdk.rpc.Task
import com.huanxifin.sdk.rpc.TaskListReply
import com.huanxifin.sdk.rpc.TaskReply
import com.huanxifin.sdk.rpc.TaskType
import com.huanxifin.sdk.rpc.User

class MineVM(application: Application) : AndroidViewModel(application) {
    /**
     * Set to null when nobody is logged in, so observers must handle a null user.
     */
    val mUser = MutableLiveData<User>()

    val itemData = MutableLiveData<List<Level2Bean>>()

    val mBannerList = MutableLiveData<List<BannerEntry>>()
    val mItemList = MutableLiveData<List<MyItem>>()
    /**
     * The daily tasks without the check-in task, which is kept apart in mSignTask.
     */
    val mTask = MutableLiveData<List<Task>>()
    val mSignTask = MutableLiveData<Task>()

    /**
     * A plain field, so setting it does not notify observers.
     */
    private var hasSignedToday = false
    fun getHasSignedToday(): Boolean {
        return hasSignedToday
    }

    fun setHasSignedToday(hasSignedToday: Boolean) {
        this.hasSignedToday = hasSignedToday
    }

    fun getBanner() {
        // Passes 5 to BannerRequest.get, where CheckInVm passes 2.
        BannerRequest().get(5,object : CallBack<BannerEntryReply> {
            override fun response(t: BannerEntryReply) {
                mBannerList.value = t.bannersList
            }

            override fun onError(throwable: Throwable) {
            }
        }
        )
    }

    fun getItem() {
        // A cached list is shown at once so the screen has items while the request runs; if
        // nothing is cached, mItemList is left untouched.
        var items = SharedPreferencesUtils.getMineItem()
        if (items != null) {
            mItemList.value=items
        }

        MineItemRequest().get(object : CallBack<MyItemReply> {
            override fun response(myItemReply: MyItemReply) {
                // The cache is written before the list is published, so the next getItem starts
                // from the latest server list; on error, the cached list stays on screen.
                SharedPreferencesUtils.setMineItem(myItemReply.itemsList)
                mItemList.value= myItemReply.itemsList

            }

            override fun onError(throwable: Throwable) {
            }
        })
    }

    fun getUserInfo() {
        if (UserInfoUtil.isLogin()) {
            TaskCurrentUser().getCurrentUser(object : CallBack<User> {
                override fun response(user: User) {
                    mUser.value = user
                    UserInfoUtil.setUser(user)
                }

                override fun onError(throwable: Throwable) {

                }
            })
        } else {
            // Unlike CheckInVm, logging out clears the user to null.
            mUser.value = null
        }
    }

    fun getTask() {
        TaskRequest().getTask(object : CallBack<TaskReply> {
            override fun response(taskReply: TaskReply) {
                // For daily tasks typed [CheckIn, A, B], only [A, B] are published.
                mTask.value = taskReply.dailyTasksList.filter {
                    // Drops the check-in task, the opposite of the filter in CheckInVm.getTask.
                    it.type.number != TaskType.CheckIn_VALUE
                }.toMutableList()
            }

            override fun onError(throwable: Throwable) {
            }

        })
    }

    fun getSignTask() {
        TaskTask().getTaskByType(TaskType.CheckIn, object : CallBack<TaskListReply> {
                override fun response(taskListReply: TaskListReply) {
                    try {
                        // Takes the first task only; an empty list throws and is caught without
                        // any logging, leaving the previous task in place.
                        val signTask: Task = taskListReply.getTasksList().get(0)
                        setHasSignedToday(signTask.getFinished())
                        mSignTask.setValue(signTask)
                    } catch (e: Exception) {
                    }
                }
                override fun onError(throwable: Throwable) {

                }

            })
    }

    fun sign() {
        // Does nothing until getSignTask has stored a task.
        if (mSignTask.value != null)
            TaskGrant().grant(
                mSignTask.value!!.id,
                Constants.ISTASK,
                mSignTask.value!!.coin,
                object : CallBack<GrantReply> {
                    override fun response(grant: GrantReply) {
                        ShowRedUtils.show(MyApplication.instance,grant.coin)
                        // After the grant, the user is reloaded for new totals and the task list
                        // is fetched again; failures show no message, unlike in CheckInVm.
                        setHasSignedToday(true)
                        getUserInfo()
                        getTask()
                    }

                    override fun onError(throwable: Throwable) {
                    }

                })
    }
}
