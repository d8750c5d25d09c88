/*
 * Builds the content screen from an AuthManager, a LicenseManager sharing it and the bound views.
 * The home and load buttons share ContentListClickListener, told apart by index 0 and 1. The
 * test-login button turns loading on and launches contentLoad with KIND_LOGIN in the screen's
 * scope. The other public methods show status, errors and toasts, switch the loading state or
 * leave for login.
 */
package com.mdarasa.publisher.content

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.auth.AuthManager
import app.auth.LicenseManager
import app.loading.ContentListClickListener
import app.loading.contentLoad
import com.mdarasa.publisher.ScreenActivity
import com.mdarasa.publisher.auth.LoginActivity
import databinding.ActivityContentListBinding
import kotlinx.coroutines.launch

/** Verifies this device, downloads the content and opens it in the reader. */
class ContentListActivity : ScreenActivity() {
    lateinit var authManager: AuthManager
    lateinit var licenseManager: LicenseManager
    lateinit var binding: ActivityContentListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authManager = AuthManager(this)
        // LicenseManager takes this same AuthManager and gets its ApiService from it.
        licenseManager = LicenseManager(this, authManager)
        binding = ActivityContentListBinding(layoutInflater)
        setContentView(binding.root)
        binding.homeButton.setOnClickListener(ContentListClickListener(this, 0))
        binding.loadButton.setOnClickListener(ContentListClickListener(this, 1))
        binding.testLoginButton.setOnClickListener {
            // Loading is switched on before the launch, so the load and test-login buttons are
            // already disabled before any work starts and a second tap does nothing.
            setLoading(true)
            scope.launch(block = contentLoad(this, KIND_LOGIN))
        }
    }

    fun showMessage(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    /**
     * finish() removes this screen, so going back from login does not return here.
     */
    fun redirectToLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    fun setLoading(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        // The home button is never disabled, so it stays usable while loading.
        binding.loadButton.isEnabled = !loading
        binding.testLoginButton.isEnabled = !loading
    }

    /**
     * Same as showStatus: dark gray text, unlike the red of showError.
     */
    fun setLoadingMessage(message: String) = showStatus(message)

    fun showStatus(message: String) {
        binding.statusText.setTextColor(Color.DKGRAY)
        binding.statusText.text = message
    }

    fun showError(message: String) {
        binding.statusText.setTextColor(Color.RED)
        binding.statusText.text = message
    }

    private companion object {
        /** ContentLoader's kind that logs in with the test account. */
        const val KIND_LOGIN = 0
    }
}
