/*
 * Starts two coroutines in the screen's scope with the same stored token: loadSubscriptions for
 * the list, and pollPaymentStatus alongside it. Both end when the screen is destroyed, because
 * ScreenActivity cancels the scope then. showSubscriptions writes one plan, status and end-date
 * line per data item.
 */
package com.mdarasa.publisher.subscriptions

import android.os.Bundle
import app.auth.AuthManager
import app.coroutine.pollPaymentStatus
import app.json.dataItems
import app.loading.loadSubscriptions
import com.mdarasa.publisher.R
import com.mdarasa.publisher.ScreenActivity
import databinding.ActivitySubscriptionsBinding
import kotlinx.coroutines.launch

/** Lists the user's subscriptions, and polls the payment status while it is open. */
class SubscriptionsActivity : ScreenActivity() {
    lateinit var authManager: AuthManager
    lateinit var binding: ActivitySubscriptionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authManager = AuthManager(this)
        binding = ActivitySubscriptionsBinding(layoutInflater)
        setContentView(binding.root)
        // The token is read once so both coroutines get the same value; it is empty when none is
        // stored.
        val token = authManager.token().orEmpty()
        scope.launch { token loadSubscriptions this@SubscriptionsActivity }
        scope.launch { pollPaymentStatus(this@SubscriptionsActivity, token) }
    }

    fun showSubscriptions(response: Any) {
        showLines(binding.subscriptionsList, dataItems(response).map {
            getString(R.string.subscription_line, it["plan"], it["status"], it["end_date"])
        }, R.string.no_subscriptions)
    }
}
