/*
 * Passes the stored token, or an empty string when none is stored, to loadPaymentHistory from a
 * coroutine in the screen's scope. showPayments lists a response's data items one line each, and
 * shows the no-payments text when there are none.
 */
package com.mdarasa.publisher.payments

import android.os.Bundle
import app.auth.AuthManager
import app.json.dataItems
import app.loading.loadPaymentHistory
import com.mdarasa.publisher.R
import com.mdarasa.publisher.ScreenActivity
import databinding.ActivityPaymentHistoryBinding
import kotlinx.coroutines.launch

/** Lists the user's payments. */
class PaymentHistoryActivity : ScreenActivity() {
    lateinit var authManager: AuthManager
    lateinit var binding: ActivityPaymentHistoryBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authManager = AuthManager(this)
        binding = ActivityPaymentHistoryBinding(layoutInflater)
        setContentView(binding.root)
        scope.launch { authManager.token().orEmpty() loadPaymentHistory this@PaymentHistoryActivity }
    }

    fun showPayments(response: Any) {
        showLines(binding.paymentsList, dataItems(response).map {
            // Each line fills payment_line with the item's created_at, amount, payment_type and
            // status, in that order.
            getString(R.string.payment_line, it["created_at"], it["amount"], it["payment_type"], it["status"])
        }, R.string.no_payments)
    }
}
