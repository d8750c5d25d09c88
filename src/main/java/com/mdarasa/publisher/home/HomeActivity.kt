/*
 * Sets up the home screen: each of the four buttons starts one other screen, and a coroutine in
 * the screen's scope passes the stored token to loadHome along with this activity.
 * showPublications turns a response's data list into one line per item built from its title and
 * author, and shows the no-publications text instead when there are none.
 */
package com.mdarasa.publisher.home

import android.content.Intent
import android.os.Bundle
import app.auth.AuthManager
import app.json.dataItems
import app.loading.loadHome
import com.mdarasa.publisher.R
import com.mdarasa.publisher.ScreenActivity
import com.mdarasa.publisher.content.ContentListActivity
import com.mdarasa.publisher.payments.PaymentHistoryActivity
import com.mdarasa.publisher.profile.ProfileActivity
import com.mdarasa.publisher.subscriptions.SubscriptionsActivity
import databinding.ActivityHomeBinding
import kotlinx.coroutines.launch

/** Lists the publications and leads to the content, profile, subscriptions and payments. */
class HomeActivity : ScreenActivity() {
    lateinit var authManager: AuthManager
    lateinit var binding: ActivityHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authManager = AuthManager(this)
        binding = ActivityHomeBinding(layoutInflater)
        setContentView(binding.root)
        // These only start the other screens; home does not call finish(), so it stays beneath
        // them.
        binding.contentButton.setOnClickListener { startActivity(Intent(this, ContentListActivity::class.java)) }
        binding.profileButton.setOnClickListener { startActivity(Intent(this, ProfileActivity::class.java)) }
        binding.subscriptionsButton.setOnClickListener { startActivity(Intent(this, SubscriptionsActivity::class.java)) }
        binding.paymentsButton.setOnClickListener { startActivity(Intent(this, PaymentHistoryActivity::class.java)) }
        // With no stored token, an empty string is passed rather than null.
        scope.launch { authManager.token().orEmpty() loadHome this@HomeActivity }
    }

    fun showPublications(response: Any) {
        // dataItems gives an empty list when the response is not a map, has no data list or holds
        // no maps in it, so each of those cases also shows the empty text.
        showLines(binding.publicationsList, dataItems(response).map {
            getString(R.string.publication_line, it["title"], it["author"])
        }, R.string.no_publications)
    }
}
