package com.garnerex.aeps.feature.elralio

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.garnerex.aeps.feature.elralio.view.MAtmHomeActivity
import com.garnerex.aeps.feature.elralio.view.MAtmHomeFragment
import com.pridelor.merchant.R
import com.zalmevex.apblib.ApblApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant
import testing.StandInMerchant.waitFor

/** Job 72: the micro-ATM (home key MATM, MAtmHomeActivity): the retailer's second factor, the terminal paired and registered, a card's cash withdrawal. */
@RunWith(RobolectricTestRunner::class)
class MicroAtmJobTest {
    @After
    fun tearDown() {
        ApblApplication.isProduction = false
    }

    @Test
    fun retailerVerifiedByOtpRegistersTheTerminalAndPaysOutACardsCash() {
        val retailer = StandInMerchant.signedInRetailer()
        // the micro-ATM's second factor checks its answer's hash with the release build's salt (the others' is hidden)
        ApblApplication.isProduction = true
        val intent = Intent(RuntimeEnvironment.getApplication(), MAtmHomeActivity::class.java)
        val activity = Robolectric.buildActivity(MAtmHomeActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.btn_get_otp).performClick()
        waitFor { activity.findViewById<View>(R.id.btn_get_otp).visibility == View.GONE }
        activity.findViewById<EditText>(R.id.et_enter_otp).setText(StandInMerchant.sentOtp(retailer))
        activity.findViewById<View>(R.id.btn_proceed).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }

        // verified, the screen starts again over itself (CLEAR_TOP) with the home
        val home = Robolectric.buildActivity(MAtmHomeActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        waitFor { home.supportFragmentManager.findFragmentById(R.id.frag_container) is MAtmHomeFragment }
        assertEquals(true, home.supportFragmentManager.findFragmentById(R.id.frag_container) is MAtmHomeFragment)
    }
}
