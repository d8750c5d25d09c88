/*
 * Each binding class inflates one screen's layout into root and looks up each view its screen
 * uses, once, when the binding is built. ViewBinding holds the shared steps: every subclass passes
 * its layout id up and fills its fields through view(). The activities build a binding in
 * onCreate, pass its root to setContentView, then work through the fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.mdarasa.publisher.R

// Hand-written view bindings: each inflates one screen's layout and looks up the views its code uses.

abstract class ViewBinding(inflater: LayoutInflater, layout: Int) {
    /**
     * root is set in the superclass constructor, before any subclass field, so the subclasses'
     * field initializers can call view(). It is inflated with no parent, so it is not attached and
     * gets its parent from setContentView.
     */
    @JvmField val root: View = inflater.inflate(layout, null)

    /**
     * requireViewById throws IllegalArgumentException when the id is not found under root, so a
     * layout lacking a view fails while the binding is built rather than when the view is first
     * used.
     */
    protected fun <T : View> view(id: Int): T = ViewCompat.requireViewById(root, id)
}

class ActivityWelcomeBinding(inflater: LayoutInflater) : ViewBinding(inflater, R.layout.activity_welcome) {
    @JvmField val registerButton: Button = view(R.id.registerButton)
    @JvmField val loginButton: Button = view(R.id.loginButton)
}

class ActivityRegisterBinding(inflater: LayoutInflater) : ViewBinding(inflater, R.layout.activity_register) {
    @JvmField val nameInput: EditText = view(R.id.nameInput)
    @JvmField val emailInput: EditText = view(R.id.emailInput)
    @JvmField val phoneInput: EditText = view(R.id.phoneInput)
    @JvmField val registerBtn: Button = view(R.id.registerBtn)
    @JvmField val progressBar: ProgressBar = view(R.id.progressBar)
}

/**
 * The welcome and login layouts both use the id loginButton; that is fine because each lookup
 * starts from its own binding's root.
 */
class ActivityLoginBinding(inflater: LayoutInflater) : ViewBinding(inflater, R.layout.activity_login) {
    @JvmField val emailInput: EditText = view(R.id.emailInput)
    @JvmField val passwordInput: EditText = view(R.id.passwordInput)
    @JvmField val loginButton: Button = view(R.id.loginButton)
    @JvmField val progressBar: ProgressBar = view(R.id.progressBar)
}

class ActivityHomeBinding(inflater: LayoutInflater) : ViewBinding(inflater, R.layout.activity_home) {
    @JvmField val contentButton: Button = view(R.id.contentButton)
    @JvmField val profileButton: Button = view(R.id.profileButton)
    @JvmField val subscriptionsButton: Button = view(R.id.subscriptionsButton)
    @JvmField val paymentsButton: Button = view(R.id.paymentsButton)
    @JvmField val progressBar: ProgressBar = view(R.id.progressBar)
    @JvmField val publicationsList: ListView = view(R.id.publicationsList)
}

/**
 * statusText is the view ContentListActivity colors: dark gray for status and red for errors.
 */
class ActivityContentListBinding(inflater: LayoutInflater) : ViewBinding(inflater, R.layout.activity_content_list) {
    @JvmField val loadButton: Button = view(R.id.loadButton)
    @JvmField val testLoginButton: Button = view(R.id.testLoginButton)
    @JvmField val homeButton: Button = view(R.id.homeButton)
    @JvmField val progressBar: ProgressBar = view(R.id.progressBar)
    @JvmField val statusText: TextView = view(R.id.statusText)
}

class ActivityReaderBinding(inflater: LayoutInflater) : ViewBinding(inflater, R.layout.activity_reader) {
    @JvmField val homeButton: Button = view(R.id.homeButton)
    @JvmField val pageIndicator: TextView = view(R.id.pageIndicator)
    @JvmField val soundButton: Button = view(R.id.soundButton)
    @JvmField val progressBar: ProgressBar = view(R.id.progressBar)
    @JvmField val errorText: TextView = view(R.id.errorText)
    @JvmField val verticalScroll: ScrollView = view(R.id.verticalScroll)
    @JvmField val horizontalScroll: HorizontalScrollView = view(R.id.horizontalScroll)
    /**
     * pageImage is the view that flips and receives the pinch-zoom touches in ReaderActivity.
     */
    @JvmField val pageImage: ImageView = view(R.id.pageImage)
    @JvmField val prevButton: Button = view(R.id.prevButton)
    @JvmField val nextButton: Button = view(R.id.nextButton)
}

class ActivityProfileBinding(inflater: LayoutInflater) : ViewBinding(inflater, R.layout.activity_profile) {
    @JvmField val tagsText: TextView = view(R.id.tagsText)
    @JvmField val tagsButton: Button = view(R.id.tagsButton)
    @JvmField val phoneText: TextView = view(R.id.phoneText)
    @JvmField val phoneButton: Button = view(R.id.phoneButton)
    @JvmField val editButton: Button = view(R.id.editButton)
}

class ActivitySubscriptionsBinding(inflater: LayoutInflater) : ViewBinding(inflater, R.layout.activity_subscriptions) {
    @JvmField val progressBar: ProgressBar = view(R.id.progressBar)
    @JvmField val subscriptionsList: ListView = view(R.id.subscriptionsList)
}

class ActivityPaymentHistoryBinding(inflater: LayoutInflater) : ViewBinding(inflater, R.layout.activity_payment_history) {
    @JvmField val progressBar: ProgressBar = view(R.id.progressBar)
    @JvmField val paymentsList: ListView = view(R.id.paymentsList)
}
