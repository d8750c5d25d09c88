/*
 * Checks under Robolectric that the app's launcher entry opens the welcome screen, that it shows
 * one message and two buttons in that order, and that the buttons start the register and login
 * screens.
 */
package com.mdarasa.publisher

import android.app.Activity
import android.widget.TextView
import com.mdarasa.publisher.auth.LoginActivity
import com.mdarasa.publisher.auth.RegisterActivity
import com.mdarasa.publisher.welcome.WelcomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {
    @Test
    fun launcherShowsWelcomeAndLeadsToRegisterAndLogin() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The activity class comes from the manifest's launch intent rather than being named here,
        // so the cast on the next line fails if the launcher is not WelcomeActivity.
        val screen = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(screen, launch).setup().get() as WelcomeActivity
        // Every direct child of the root is cast to TextView, so a child of another kind makes
        // this throw, and the list comparison below also fixes their order.
        val texts = (activity.binding.root as android.view.ViewGroup).let { root ->
            (0 until root.childCount).map { (root.getChildAt(it) as TextView).text.toString() }
        }
        assertEquals(listOf("Welcome! Read your publications on this device.", "Register", "Log in"), texts)
        activity.binding.registerButton.performClick()
        // nextStartedActivity removes the recorded start as it returns it, so the check after the
        // login click sees only that click's intent.
        assertEquals(RegisterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.binding.loginButton.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
