package com.zalmevex.apblib.apy.fragments

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import app.insurance.customerConfirmedByOtp
import app.insurance.step
import app.pension.ui.ApyProfileFragment
import app.pension.ui.ApyUserDetailFragment
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.StandInMerchant
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Job 87: a retailer enrols a bank customer in Atal Pension Yojana (home key APY, APBActivity screen 113), up to the
 * subscriber's profile (README, "Jobs without a test yet").
 */
@RunWith(RobolectricTestRunner::class)
class AtalPensionJobTest {
    @Test
    fun customerConfirmedByOtpConfirmsTheirDetailsForTheProfile() {
        val customer = StandInMerchant.newMobile()
        val born = LocalDate.now().minusYears(30).minusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))
        StandInMerchant.post("standin/kyc", """{"mobile":"$customer","dob":"$born","gender":"M"}""")
        val screen = customerConfirmedByOtp(113, "Ravi Kumar", "12 Market Road", customer)
        val activity = screen.get()
        val container = activity.supportFragmentManager.fragments.filterIsInstance<ApyFragmentContainer>().single()

        val details = step<ApyUserDetailFragment>(container).requireView()
        assertEquals("Ravi Kumar", details.findViewById<EditText>(R.id.et_customer_name).text.toString())
        details.findViewById<CheckBox>(R.id.cbConsent).isChecked = true
        details.findViewById<View>(R.id.btnSubmit).performClick()

        val profile = step<ApyProfileFragment>(container).requireView()
        assertEquals("9$customer", profile.findViewById<TextView>(R.id.tv_account_no).text.toString())
        assertEquals("Ravi Kumar", profile.findViewById<TextView>(R.id.tv_customer_name).text.toString())
        assertEquals("30 Years", profile.findViewById<TextView>(R.id.tv_customer_age).text.toString())
        // its screens leave the app's event bus, on which other tests' answers travel
        screen.pause().stop().destroy()
    }
}
