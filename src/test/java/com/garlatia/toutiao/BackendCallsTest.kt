/*
 * Runs the app's backend call wrappers against the local test backend under Robolectric, starting
 * it before each test and stopping it after. currentUser turns the asynchronous user call into a
 * Result through TestBackend.call, and code pulls the gRPC status code out of a failed Result. The
 * tests cover four things. Sign-in stores a user and a token that later calls present, and the
 * check-in grant pays once a day. Config reads agree by call and from the loaded map, and an
 * address saved on the server screen sends later calls to that server.
 */
package com.garlatia.toutiao

import android.view.View
import android.widget.EditText
import com.garlatia.toutiao.contant.Constants
import com.garlatia.toutiao.grpc.api.TaskAdEvent
import com.garlatia.toutiao.grpc.api.TaskCurrentUser
import com.garlatia.toutiao.grpc.api.TaskGrant
import com.garlatia.toutiao.ui.activity.other.ServerActivity
import com.garlatia.toutiao.ui.fragment.task.CheckInVm
import com.garlatia.toutiao.utils.ConfigUtils
import com.garlatia.toutiao.utils.UserInfoUtil
import com.huanxifin.sdk.rpc.AdEventType
import com.huanxifin.sdk.rpc.EmptyReply
import com.huanxifin.sdk.rpc.GrantReply
import com.huanxifin.sdk.rpc.User
import io.grpc.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.backend.BackendServer

/** The backend calls: sign-in and token, check-in grant, config, backend address. */
@RunWith(RobolectricTestRunner::class)
class BackendCallsTest {

    @Before
    fun setUp() {
        TestBackend.start()
    }

    @After
    fun tearDown() = TestBackend.stop()

    private fun currentUser() = TestBackend.call<User> { TaskCurrentUser().getCurrentUser(it) }

    /**
     * Expects a failed Result: exceptionOrNull()!! throws on a success, so a test that expected an
     * error fails at this point.
     */
    private fun code(result: Result<*>) = Status.fromThrowable(result.exceptionOrNull()!!).code

    @Test
    fun signInStoresUserAndTokenThatLaterCallsCarry() {
        // Before sign-in, the user call is refused as UNAUTHENTICATED and no token is stored.
        assertEquals(Status.Code.UNAUTHENTICATED, code(currentUser()))
        assertFalse(UserInfoUtil.isLogin())

        val user = TestBackend.signIn("wx-h2")

        assertTrue(UserInfoUtil.isLogin())
        assertEquals(user, UserInfoUtil.getUser())
        // The backend names the same user id, which shows the stored token is sent with the call.
        assertEquals(user.id, currentUser().getOrThrow().id)
    }

    @Test
    fun checkInGrantsOnceADay() {
        TestBackend.signIn()
        val vm = CheckInVm(RuntimeEnvironment.getApplication())
        vm.getSignTask()
        // getSignTask loads the check-in task asynchronously. Once it arrives, no check-in has
        // been made today.
        TestBackend.await { vm.mSignTask.value != null }
        assertFalse(vm.getHasSignedToday())

        vm.sign()
        // The check-in has finished once the day count reaches 1.
        TestBackend.await { vm.mCheckInDays.value == 1 }

        assertTrue(vm.getHasSignedToday())
        val task = vm.mSignTask.value!!
        // The coins now equal the task's reward, so a task worth 10 coins leaves the new user with
        // 10.
        assertEquals(task.coin, currentUser().getOrThrow().coin)
        // Granting the same task again directly is refused with FAILED_PRECONDITION and changes
        // neither the coins nor the day count.
        val again = TestBackend.call<GrantReply> { TaskGrant().grant(task.id, Constants.ISTASK, task.coin, it) }
        assertEquals(Status.Code.FAILED_PRECONDITION, code(again))
        val after = currentUser().getOrThrow()
        assertEquals(task.coin, after.coin)
        assertEquals(1, after.totalCheckInDays)
    }

    @Test
    fun configAnswersThroughBackendAndFromLoadedConfig() {
        // The backend holds "3000" under "login", and the map loaded at start holds the same
        // value, so both paths agree.
        assertEquals("3000", TestBackend.call<String> { ConfigUtils.getConfig("login", it) }.getOrThrow())
        assertEquals("3000", ConfigUtils.getConfig("login"))

        // A missing key fails the call with NOT_FOUND, while the loaded map gives null.
        assertEquals(Status.Code.NOT_FOUND, code(TestBackend.call<String> { ConfigUtils.getConfig("missing", it) }))
        assertNull(ConfigUtils.getConfig("missing"))
    }

    @Test
    fun addressSavedInServerActivityIsReachedByTheNextCall() {
        // A second backend on its own port. The finally block stops it even when an assertion
        // fails.
        val other = BackendServer.start(0, 0)
        try {
            val activity = Robolectric.buildActivity(ServerActivity::class.java).setup().get()
            val field = activity.findViewById<EditText>(R.id.et_server_address)!!
            // The field starts filled with the address of the current test backend.
            assertEquals("127.0.0.1:${TestBackend.server.port()}", field.text.toString())

            field.setText("127.0.0.1:${other.port()}")
            // Saving must close the activity, and the next ad event report must land on the other
            // server and not on the first.
            activity.findViewById<View>(R.id.btn_server_save)!!.performClick()

            assertTrue(activity.isFinishing)
            TestBackend.call<EmptyReply> { TaskAdEvent().report(1, AdEventType.Show, it) }.getOrThrow()
            assertEquals(1, other.adEventCount(1, AdEventType.Show))
            assertEquals(0, TestBackend.server.adEventCount(1, AdEventType.Show))
        } finally {
            other.stop()
        }
    }
}
