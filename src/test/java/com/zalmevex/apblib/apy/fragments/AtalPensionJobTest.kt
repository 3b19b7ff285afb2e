package com.zalmevex.apblib.apy.fragments

import android.widget.EditText
import app.insurance.customerConfirmedByOtp
import app.pension.ui.ApyUserDetailFragment
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInMerchant.waitFor

/** Job 87: a retailer enrols a bank customer in Atal Pension Yojana (home key APY, APBActivity screen 113). */
@RunWith(RobolectricTestRunner::class)
class AtalPensionJobTest {
    @Test
    fun customerConfirmedByOtpReachesTheirDetails() {
        val screen = customerConfirmedByOtp(113, "Ravi Kumar", "12 Market Road")
        val activity = screen.get()

        val container = activity.supportFragmentManager.fragments.filterIsInstance<ApyFragmentContainer>().single()
        waitFor { container.childFragmentManager.fragments.any { it is ApyUserDetailFragment } }
        val details = container.childFragmentManager.fragments.filterIsInstance<ApyUserDetailFragment>().single()
        assertEquals("Ravi Kumar", details.requireView().findViewById<EditText>(R.id.et_customer_name).text.toString())
        // its screens leave the app's event bus, on which other tests' answers travel
        screen.pause().stop().destroy()
    }
}
