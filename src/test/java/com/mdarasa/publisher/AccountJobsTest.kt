/*
 * End-to-end Robolectric tests of the account screens against TestServer: registration, login with
 * device verification, home navigation, refusal of an unknown token, and ApiClient's setup. The
 * helpers build an activity, fill its bound inputs and click. Requests finish after the click, so
 * each test polls with waitFor for a visible end state before asserting: finishing, a re-enabled
 * button or a hidden progress bar. It then checks the latest toast and the next started activity.
 * Fresh accounts from newAccount or unique phone numbers keep tests from clashing on server data.
 */
package com.mdarasa.publisher

import android.app.Activity
import android.view.View
import android.widget.ListView
import app.api.ApiClient
import app.api.DeviceRequest
import app.api.SslLoggingInterceptor
import app.auth.AuthManager
import com.mdarasa.publisher.TestServer.logIn
import com.mdarasa.publisher.TestServer.newAccount
import com.mdarasa.publisher.TestServer.waitFor
import com.mdarasa.publisher.auth.LoginActivity
import com.mdarasa.publisher.auth.RegisterActivity
import com.mdarasa.publisher.content.ContentListActivity
import com.mdarasa.publisher.content.ReaderActivity
import com.mdarasa.publisher.home.HomeActivity
import com.mdarasa.publisher.payments.PaymentHistoryActivity
import com.mdarasa.publisher.profile.ProfileActivity
import com.mdarasa.publisher.subscriptions.SubscriptionsActivity
import com.mdarasa.publisher.welcome.WelcomeActivity
import kotlinx.coroutines.runBlocking
import okhttp3.ConnectionSpec
import okhttp3.TlsVersion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import transform.ResultResolver

@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    private val server = TestServer.server

    /**
     * nextStartedActivity removes the intent it returns and is null when nothing was started,
     * which makes the safe calls give null.
     */
    private fun nextScreen(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    /**
     * setup runs create through resume, so the binding exists before the inputs are filled.
     */
    private fun register(name: String, email: String, phone: String): RegisterActivity {
        val activity = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        activity.binding.nameInput.setText(name)
        activity.binding.emailInput.setText(email)
        activity.binding.phoneInput.setText(phone)
        activity.binding.registerBtn.performClick()
        return activity
    }

    private fun login(email: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Called after the activity is built and before the click, so it takes effect before any
        // login request is sent.
        TestServer.useDevice()
        activity.binding.emailInput.setText(email)
        activity.binding.passwordInput.setText(password)
        activity.binding.loginButton.performClick()
        return activity
    }

    @Test
    fun registerSendsThePasswordBySmsAndLeadsToLogin() {
        // The remainder has up to six digits. For example, a time ending in 123456 gives
        // 0722123456, and a remainder of 42 gives only 072242.
        val phone = "0722" + System.nanoTime() % 1000000
        val activity = register("Wanjiku", "wanjiku$phone@example.com", phone)
        // Finishing marks the success path; the toast, the LoginActivity intent and the SMS log
        // line are checked only after it.
        waitFor { activity.isFinishing }
        assertEquals("Registration successful. Your password has been sent by SMS to $phone.", ShadowToast.getTextOfLatestToast())
        assertEquals(LoginActivity::class.java.name, nextScreen(activity))
        assertTrue(server.sentSms().any { it.startsWith("SMS to $phone: Your password is ") })
    }

    @Test
    fun registerErrorIsShownAndTheFormIsUsableAgain() {
        // This email is expected to exist already on the server, so registration fails.
        val activity = register("Test", "user@example.com", "0700000001")
        // A re-enabled button marks the end of the failure path.
        waitFor { activity.binding.registerBtn.isEnabled }
        assertEquals("The email has already been taken.", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun loginKeepsTheTokenVerifiesTheDeviceAndOpensHome() {
        val (email, password) = newAccount()
        val activity = login(email, password)
        waitFor { activity.isFinishing }
        assertEquals(HomeActivity::class.java.name, nextScreen(activity))
        assertTrue(activity.authManager.isLoggedIn())
    }

    @Test
    fun wrongPasswordShowsTheServersErrorAndReenablesTheForm() {
        val activity = login(newAccount().first, "wrong")
        waitFor { activity.binding.loginButton.isEnabled }
        assertEquals("Invalid credentials", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.authManager.isLoggedIn())
        // Null means no activity was started.
        assertEquals(null, nextScreen(activity))
    }

    @Test
    fun refusedDeviceFailsTheLoginAndDropsTheSession() {
        val (email, password) = newAccount()
        val api = ApiClient.getApiService()
        // Using the API directly, the account logs in and verifies two devices. The app's own
        // login after that is expected to fail with the server's device limit text behind the
        // app's prefix.
        runBlocking {
            // The login response is read as an untyped map. A missing token key gives null, which
            // would send "Bearer null".
            val token = (api.login(app.api.LoginRequest(email, password)) as Map<*, *>)["token"]
            for (phone in listOf("phone-1", "phone-2")) api.verifyDevice("Bearer $token", DeviceRequest(phone, "Phone"))
        }
        val activity = login(email, password)
        waitFor { activity.binding.loginButton.isEnabled }
        assertEquals("Device verification failed: Device limit reached. Remove a device to continue.", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.authManager.isLoggedIn())
    }

    @Test
    fun homeListsThePublicationsAndLeadsToTheOtherScreens() {
        val (email, password) = newAccount()
        logIn(email, password)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor { activity.binding.progressBar.visibility == View.GONE }
        val list: ListView = activity.binding.publicationsList
        // Items are shown as the title, the word "by" and the author.
        assertEquals(3, list.adapter.count)
        assertEquals("The Water Cycle by Amina Otieno", list.adapter.getItem(0))
        val buttons = with(activity.binding) { listOf(contentButton, profileButton, subscriptionsButton, paymentsButton) }
        val screens = listOf(ContentListActivity::class, ProfileActivity::class, SubscriptionsActivity::class, PaymentHistoryActivity::class)
        // Each click must start a different screen; nextScreen pops each intent, so every check
        // sees only that click's intent.
        buttons.zip(screens).forEach { (button, screen) ->
            button.performClick()
            assertEquals(screen.java.name, nextScreen(activity))
        }
    }

    @Test
    fun homeButtonsGoHomeWhenLoggedInAndToWelcomeWhenNot() {
        // Robolectric gives each test a fresh application and preferences, so no one is logged in
        // yet and home leads to the welcome screen.
        val content = Robolectric.buildActivity(ContentListActivity::class.java).setup().get()
        content.binding.homeButton.performClick()
        assertEquals(WelcomeActivity::class.java.name, nextScreen(content))
        val (email, password) = newAccount()
        logIn(email, password)
        val reader = Robolectric.buildActivity(ReaderActivity::class.java).setup().get()
        reader.binding.homeButton.performClick()
        assertEquals(HomeActivity::class.java.name, nextScreen(reader))
        // After starting home the reader also finishes itself.
        assertTrue(reader.isFinishing)
    }

    @Test
    fun homeShowsTheServersRefusalOfAnUnknownToken() {
        // The token goes straight into the preferences under "auth_token". commit writes it at
        // once, before the activity reads it.
        AuthManager(RuntimeEnvironment.getApplication()).prefs.edit().putString("auth_token", "expired").commit()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        waitFor { activity.binding.progressBar.visibility == View.GONE }
        assertEquals("Unauthenticated.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun apiClientSharesOneClientAndServiceWithTls12AndTheInterceptorsInOrder() {
        val client = ApiClient.client
        // The logging interceptor must come first and ResultResolver second.
        assertTrue(client.interceptors[0] is SslLoggingInterceptor && client.interceptors[1] is ResultResolver)
        // The first spec allows only TLS 1.2, and the second allows plain HTTP.
        assertEquals(listOf(TlsVersion.TLS_1_2), client.connectionSpecs[0].tlsVersions)
        assertSame(ConnectionSpec.CLEARTEXT, client.connectionSpecs[1])
        assertTrue(client.retryOnConnectionFailure)
        // The read timeout is 30000 milliseconds, that is 30 seconds.
        assertEquals(30000, client.readTimeoutMillis)
        // Each call returns the same service instance.
        assertSame(ApiClient.getApiService(), ApiClient.getApiService())
    }
}
