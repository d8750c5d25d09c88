/*
 * Inflates the welcome layout and wires its two buttons to start RegisterActivity and
 * LoginActivity. It extends AppCompatActivity directly, so it has no coroutine scope, and it does
 * not finish when it starts another screen.
 */
package com.mdarasa.publisher.welcome

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.mdarasa.publisher.auth.LoginActivity
import com.mdarasa.publisher.auth.RegisterActivity
import databinding.ActivityWelcomeBinding

/** The launcher screen: leads to register and to log in. */
class WelcomeActivity : AppCompatActivity() {
    lateinit var binding: ActivityWelcomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWelcomeBinding(layoutInflater)
        setContentView(binding.root)
        binding.registerButton.setOnClickListener { startActivity(Intent(this, RegisterActivity::class.java)) }
        binding.loginButton.setOnClickListener { startActivity(Intent(this, LoginActivity::class.java)) }
    }
}
