/*
 * Places GarroRoCodeFragment in its container once in onCreate and sends a named analytics event
 * from onResume, so returning to the screen logs the event again.
 */
package com.pridelor.promoter.activity

import analytics.AppHelpers
import android.os.Bundle
import app.base.BaseActivity
import com.pridelor.merchant.R
import com.ralbevex.onboarding.OnBoardingApp
import app.onboarding2.GarroRoCodeFragment

/**
 * Hosts GarroRoCodeFragment and logs a screen-view event.
 */
class GarroRoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promoter_link_qr)

        val fragment = GarroRoCodeFragment()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_link_qr, fragment)
            .commit()
    }
    override fun onResume() {
        super.onResume()
        val eventName = "View_GarroRo_ActGarroRo_Screen"
        val bundle = AppHelpers.createBundle(eventName, "eventType", eventName, "eventName")
        // Spaces in the event name become underscores for the Firebase name; this name has none,
        // so it passes through unchanged.
        val firebaseEventName = Regex(" ").replace(eventName, "_")
        bundle.putString("version_name", "25.9.36")
        AppHelpers.logFirebaseEvent(OnBoardingApp.Companion, firebaseEventName, bundle)
    }
}
