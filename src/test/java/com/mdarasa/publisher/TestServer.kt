package com.mdarasa.publisher

import android.os.Looper
import app.api.ApiClient
import app.api.RegisterRequest
import app.auth.AuthManager
import app.coroutine.login
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.ApiServer

/** The stand-in API server in this process, with the app's base URL pointed at it. */
object TestServer {
    /**
     * Port 0 lets the system pick a free port. The base URL becomes a system property when this
     * object is first used, so code that reads app.baseUrl only sees it after that.
     */
    val server: ApiServer = ApiServer.start(0).also { System.setProperty("app.baseUrl", it.baseUrl()) }
    private var accounts = 0

    /** Registers a new account as the register screen does; returns its email and the SMS's password. */
    fun newAccount(): Pair<String, String> {
        // The phone is "0711", the last six nanoTime digits zero-padded, then a running count,
        // e.g. "0711" + "000042" + "3". The count keeps numbers and so emails distinct within one
        // run.
        val phone = "0711" + (System.nanoTime() % 1000000).toString().padStart(6, '0') + ++accounts
        val email = "reader$phone@example.com"
        runBlocking { ApiClient.getApiService().register(RegisterRequest("Reader", email, phone)) }
        // The newest SMS to this phone carries the password after "is ".
        return email to server.sentSms().last { it.startsWith("SMS to $phone:") }.substringAfter("is ")
    }

    /** Makes the app run as the given device (one fixed device unless a test needs another). */
    fun useDevice(deviceId: String = "test-device") =
        AuthManager(RuntimeEnvironment.getApplication()).prefs.edit().putString("device_id", deviceId).commit()

    /** Logs in and verifies the device as the login screen does, from one fixed device. */
    fun logIn(email: String, password: String) {
        // The fixed device id is stored before login so the login's device check uses
        // "test-device".
        useDevice()
        val authManager = AuthManager(RuntimeEnvironment.getApplication())
        runBlocking { authManager.login(email, password).getOrThrow() }
    }

    /** Runs the main looper until the condition holds, while the IO work runs on its threads. */
    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // This runs tasks posted to the main looper; the sleep gives background threads time
            // to finish.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The condition is checked once more, so one met right at the deadline still passes and a
        // timeout fails with this message.
        assertTrue("condition not met in 10 s", condition())
    }
}
