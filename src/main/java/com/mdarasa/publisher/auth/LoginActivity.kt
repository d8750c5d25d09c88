/*
 * Reads the email and password when the login button is pressed, shows the progress bar and
 * disables the button, then hands both to performLogin in a coroutine of the screen's scope, which
 * is cancelled when the screen is destroyed.
 */
package com.mdarasa.publisher.auth

import android.os.Bundle
import android.view.View
import app.auth.AuthManager
import app.coroutine.performLogin
import com.mdarasa.publisher.ScreenActivity
import databinding.ActivityLoginBinding
import kotlinx.coroutines.launch

/** Logs in with email and password, verifies this device and opens home. */
class LoginActivity : ScreenActivity() {
    lateinit var authManager: AuthManager
    lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authManager = AuthManager(this)
        binding = ActivityLoginBinding(layoutInflater)
        setContentView(binding.root)
        binding.loginButton.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            // Disabling the button stops a second tap from starting a second login while the first
            // runs.
            binding.loginButton.isEnabled = false
            // Only the email is trimmed; the password is passed exactly as typed.
            val email = binding.emailInput.text.toString().trim()
            val password = binding.passwordInput.text.toString()
            scope.launch { performLogin(email, password) }
        }
    }
}
