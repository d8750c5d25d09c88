package com.mdarasa.publisher.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.coroutine.DeviceRegistration
import com.mdarasa.publisher.ScreenActivity
import databinding.ActivityRegisterBinding
import kotlinx.coroutines.launch

/** Creates an account; the server sends its password by SMS, and the user goes on to log in. */
class RegisterActivity : ScreenActivity() {
    lateinit var binding: ActivityRegisterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRegisterBinding(layoutInflater)
        setContentView(binding.root)
        binding.registerBtn.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            // The button is disabled so a second tap cannot send a second registration while one
            // runs.
            binding.registerBtn.isEnabled = false
            val name = binding.nameInput.text.toString().trim()
            val email = binding.emailInput.text.toString().trim()
            val phone = binding.phoneInput.text.toString().trim()
            // The registration runs in the screen's scope, so leaving the screen cancels it.
            scope.launch { DeviceRegistration(name).register(this@RegisterActivity, email, phone) }
        }
    }

    /** Tells the user what the server said (where the password went) and opens log in. */
    fun onRegistered(response: Any) {
        // A response without a "message" shows the text "null", since toString of null gives that.
        Toast.makeText(this, (response as? Map<*, *>)?.get("message").toString(), Toast.LENGTH_LONG).show()
        startActivity(Intent(this, LoginActivity::class.java))
        // finish removes this screen, so going back from log in does not return to the form.
        finish()
    }
}
