/*
 * Inflates the new-account consent layout, then builds a screen-view event name and a bundle
 * holding a version name and passes both to a helper call.
 */
package com.pridelor.merchant.feature.profile.upgradeprofile.ui

import app.bootstrap.MerchantApplication
import app.core.AppContextHolder
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pridelor.merchant.R

class NewAccountConsentActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_account_consent)
        // Log the screen view event
        val params = Bundle()
        // Every space or hyphen becomes an underscore, so "a-b c" would become "a_b_c"; this
        // literal has neither and passes through unchanged.
        val eventName = Regex("[ -]").replace("View_Profile_ActNewAccountConsent_Screen", "_")
        params.putString("version_name", "25.9.36")
        val analyticsClient: AppContextHolder = MerchantApplication.helper
        androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.z(eventName, params)
    }
}
