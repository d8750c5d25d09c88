/*
 * Shows the stored phone and a placeholder for the tags at once, then launches loadProfile with
 * the stored token. The three controls share ProfileMenuClickListener, told apart by index 0 to 2.
 * showTags keeps the response's items in userTags and lists their names.
 */
package com.mdarasa.publisher.profile

import android.os.Bundle
import app.auth.AuthManager
import app.json.dataItems
import app.loading.loadProfile
import com.mdarasa.publisher.R
import com.mdarasa.publisher.ScreenActivity
import databinding.ActivityProfileBinding
import kotlinx.coroutines.launch
import profile.ui.ProfileMenuClickListener

/** Shows the user's tags and MPESA number; its controls open the tag and phone dialogs. */
class ProfileActivity : ScreenActivity() {
    lateinit var authManager: AuthManager
    lateinit var binding: ActivityProfileBinding
    /** The user's own tags, checked in the tag dialog. */
    var userTags: List<Map<*, *>> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authManager = AuthManager(this)
        binding = ActivityProfileBinding(layoutInflater)
        setContentView(binding.root)
        // The phone is read from the auth_prefs file that AuthManager keeps, under user_phone;
        // without it, the no-phone text is shown.
        binding.phoneText.text = authManager.prefs.getString("user_phone", null) ?: getString(R.string.no_phone)
        binding.tagsText.text = getString(R.string.no_tags)
        binding.tagsButton.setOnClickListener(ProfileMenuClickListener(this, 0))
        binding.editButton.setOnClickListener(ProfileMenuClickListener(this, 1))
        binding.phoneButton.setOnClickListener(ProfileMenuClickListener(this, 2))
        scope.launch { authManager.token().orEmpty() loadProfile this@ProfileActivity }
    }

    fun showTags(response: Any) {
        userTags = dataItems(response)
        // Names are joined with a comma and a space, and an item with no name shows as null. An
        // empty data list joins to an empty string, so the no-tags text comes back.
        binding.tagsText.text = userTags.joinToString(", ") { it["name"].toString() }.ifEmpty { getString(R.string.no_tags) }
    }
}
