/*
 * Backs a check-in screen with LiveData filled by network callbacks: each getter method starts one
 * request through a CallBack and, on success, publishes the reply into a LiveData field. The
 * signed-today state is a plain field, set from the check-in task that getSignTask loads and again
 * after sign succeeds. sign only works once getSignTask has stored a task in mSignTask. A
 * successful sign then calls getUserInfo, so mCheckInDays picks up the new total. getTask is
 * separate: it only reports whether the daily task list holds a check-in task, and raises isFailed
 * when the request fails.
 */
package com.garlatia.toutiao.ui.fragment.task

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.app.extended.toast
import com.garlatia.toutiao.MyApplication
import com.garlatia.toutiao.contant.Constants
import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.grpc.api.BannerRequest
import com.garlatia.toutiao.grpc.api.TaskBroadcast
import com.garlatia.toutiao.grpc.api.TaskCurrentUser
import com.garlatia.toutiao.grpc.api.TaskGrant
import com.garlatia.toutiao.grpc.api.TaskRequest
import com.garlatia.toutiao.grpc.api.TaskTask
import com.garlatia.toutiao.utils.ShowRedUtils
import com.garlatia.toutiao.utils.UserInfoUtil
import com.huanxifin.sdk.rpc.BannerEntry
import com.huanxifin.sdk.rpc.BannerEntryReply
import com.huanxifin.sdk.rpc.Broadcast
import com.huanxifin.sdk.rpc.BroadcastListReply
import com.huanxifin.sdk.rpc.GrantReply
import com.huanxifin.sdk.rpc.Task
import com.huanxifin.sdk.rpc.TaskListReply
import com.huanxifin.sdk.rpc.TaskReply
import com.huanxifin.sdk.rpc.TaskType
import com.huanxifin.sdk.rpc.User
import io.grpc.Status

class CheckInVm(application: Application) : AndroidViewModel(application) {
    val mBroadcastList = MutableLiveData<List<Broadcast>>()
    val mBannerList = MutableLiveData<List<BannerEntry>>()
    val mUser = MutableLiveData<User>()
    /**
     * A plain field, not LiveData, so observers get no notice when it changes; callers poll it
     * through getHasSignedToday.
     */
    private var hasSignedToday = false
    /**
     * The server's total check-in days for a logged-in user, or 0 when nobody is logged in.
     */
    val mCheckInDays = MutableLiveData<Int>()
    val mSignTask = MutableLiveData<Task>()
    /**
     * Set by getTask: true when the daily task list holds at least one task of the check-in type.
     */
    val isHasSignTask = MutableLiveData<Boolean>()
    /**
     * Cleared at the start of each getTask call and set true only by that call's error path.
     */
    val isFailed= MutableLiveData<Boolean>()

    fun getHasSignedToday(): Boolean {
        return hasSignedToday
    }

    fun setHasSignedToday(hasSignedToday: Boolean) {
        this.hasSignedToday = hasSignedToday
    }

    fun getBroadcast() {
        TaskBroadcast().getBroadcast(object : CallBack<BroadcastListReply> {
            override fun onError(throwable: Throwable) {
                Log.d("", "")
            }

            override fun response(broadcastListReply: BroadcastListReply) {
                mBroadcastList.value = broadcastListReply.broadcastsList
            }

        })
    }

    fun getBanner() {
        // Passes 2 to BannerRequest.get, where MineVM passes 5 for its own banners.
        BannerRequest().get(2,object : CallBack<BannerEntryReply> {
            override fun response(t: BannerEntryReply) {
                mBannerList.value = t.bannersList
            }

            override fun onError(throwable: Throwable) {}
        }
        )
    }

    fun getUserInfo() {
        // When logged out, no request is made and only the day count is reset to 0; mUser keeps
        // whatever it held before.
        if (UserInfoUtil.isLogin()) {
            TaskCurrentUser().getCurrentUser(object : CallBack<User> {
                override fun response(user: User) {
                    // The user is stored in UserInfoUtil before it is published, so observers that
                    // read UserInfoUtil see the new user.
                    UserInfoUtil.setUser(user)
                    mUser.value = user
                    mCheckInDays.value = user.totalCheckInDays
                }

                override fun onError(throwable: Throwable) {}

            })
        } else {
            mCheckInDays.value = 0
        }
    }

    fun getSignTask() {
        TaskTask().getTaskByType(TaskType.CheckIn, object : CallBack<TaskListReply> {
            override fun response(taskListReply: TaskListReply) {
                try {
                    // Only the first task in the reply is used; an empty list throws here, the
                    // catch swallows it, and mSignTask and the signed flag stay as they were.
                    val signTask: Task = taskListReply.getTasksList().get(0)
                    setHasSignedToday(signTask.getFinished())
                    mSignTask.setValue(signTask)
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }

            override fun onError(throwable: Throwable) {
            }

        })
    }

    fun sign() {
        // Does nothing until getSignTask has delivered a task, so that call must come first.
        if (mSignTask.value != null)
            TaskGrant().grant(
                mSignTask.value!!.id,
                Constants.ISTASK,
                mSignTask.value!!.coin,
                object : CallBack<GrantReply> {
                    override fun onError(throwable: Throwable) {
                        Log.d("", "")
                        // Shows the gRPC status description when there is one; a plain exception
                        // yields a status with no description, so its message is shown instead.
                        toast(Status.fromThrowable(throwable).description ?: throwable.message)
                    }

                    override fun response(grant: GrantReply) {
                        ShowRedUtils.show(MyApplication.instance,grant.coin)
                        // The signed flag is set locally and mSignTask is not reloaded, so the
                        // stored task still holds its old finished value; getUserInfo refreshes
                        // the day count.
                        setHasSignedToday(true)
                        getUserInfo()
                    }

                })
    }

    fun getTask() {
        // Reset before the request so a retry after a failure clears the earlier error state.
        isFailed.value=false
        TaskRequest().getTask(object : CallBack<TaskReply> {
           override fun onError(throwable: Throwable) {
               isFailed.value=true
            }

            override fun response(taskReply: TaskReply) {
                val result = taskReply.dailyTasksList.filter {
                    // True when at least one daily task is the check-in task. An empty list gives
                    // false.
                    it.type.number == TaskType.CheckIn_VALUE
                }

                // For daily tasks typed [CheckIn, other], the filter keeps one entry, so the size
                // is 1 and the value is true.
                isHasSignTask.value = result.toMutableList().size > 0
            }
        })

    }
}
