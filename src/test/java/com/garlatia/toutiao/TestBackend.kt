package com.garlatia.toutiao

import ad.controller.BaseAdController
import com.garlatia.toutiao.ad.AdManager
import com.garlatia.toutiao.data.ConfigReplyData
import com.garlatia.toutiao.grpc.CallBack
import com.garlatia.toutiao.grpc.api.BaseTask
import com.garlatia.toutiao.grpc.api.TaskLogin
import com.garlatia.toutiao.utils.ABPreferenceUtils
import com.garlatia.toutiao.utils.UserInfoUtil
import com.huanxifin.sdk.rpc.AdPageType
import com.huanxifin.sdk.rpc.AdType
import com.huanxifin.sdk.rpc.User
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stub.backend.BackendServer

/**
 * The replacement backend (stubs/backend, seeded from seed.json) in-process for one Robolectric test:
 * call start() in @Before and stop() in @After.
 */
object TestBackend {
    /** The running server: port(), sspPort(), adEventCount(adId, event), sspEventCount(kind, placement), ads(). */
    lateinit var server: BackendServer
        private set

    private val usedPorts = HashSet<Int>()

    /**
     * Starts a fresh server on free loopback ports, gives the app fresh settings pointing the backend
     * address ("backend_address") and the SSP base ("ssp_url", http://127.0.0.1:<port>/ssp) at it,
     * signs out, then reloads the config (ConfigReplyData) and the ad config (AdManager).
     */
    fun start(): BackendServer {
        // The app keeps one channel per address, and a channel whose server stopped may be backing off,
        // so each test's server takes a port that no earlier test used.
        server = generateSequence { BackendServer.start(0, 0) }
            .first { started -> usedPorts.add(started.port()).also { fresh -> if (!fresh) started.stop() } }
        // Settings and the signed-in user are static, so they would outlive the test that made them.
        ABPreferenceUtils::class.java.getDeclaredField("preferenceUtils").apply { isAccessible = true }.set(null, null)
        ABPreferenceUtils.getInstance(RuntimeEnvironment.getApplication())
        ABPreferenceUtils.saveParam(BaseTask.KEY_ADDRESS, "127.0.0.1:${server.port()}")
        ABPreferenceUtils.saveParam(BaseAdController.KEY_SSP_URL, "http://127.0.0.1:${server.sspPort()}/ssp")
        UserInfoUtil.setUser(null)
        reload()
        return server
    }

    /** Reloads ConfigReplyData and AdManager from the server (e.g. after changing server.ads()) and waits for both. */
    fun reload() {
        ConfigReplyData.getInstance().kvs.clear()
        ConfigReplyData.getInstance().load()
        AdManager.get().load()
        val ads = server.ads().adsList
        await {
            ConfigReplyData.getInstance().kvs.isNotEmpty() && AdPageType.values().all { page ->
                AdType.values().all { type ->
                    page == AdPageType.UNRECOGNIZED || type == AdType.UNRECOGNIZED ||
                        AdManager.get().getAd(page, type) == ads.firstOrNull { it.page == page && it.type == type }
                }
            }
        }
    }

    /** Signs in as openId through TaskLogin and stores user and token as LoginActivity does; returns the user. */
    fun signIn(openId: String = "wx-user-1"): User {
        val user = call<User> { TaskLogin().login(openId, "wechat-$openId", it) }.getOrThrow()
        UserInfoUtil.setUser(user)
        UserInfoUtil.setToken(user.token)
        return user
    }

    /** Makes one call with a CallBack (e.g. `call<User> { TaskCurrentUser().getCurrentUser(it) }`) and waits for its answer or error. */
    fun <T> call(block: (CallBack<T>) -> Unit): Result<T> {
        var result: Result<T>? = null
        block(object : CallBack<T> {
            override fun response(t: T) { result = Result.success(t) }
            override fun onError(throwable: Throwable) { result = Result.failure(throwable) }
        })
        await { result != null }
        return result!!
    }

    /** Idles the main looper until condition holds; fails the test after timeoutMs. */
    fun await(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met within $timeoutMs ms")
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
    }

    /** Stops the server. */
    fun stop() = server.stop()
}
