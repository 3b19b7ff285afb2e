package com.pridelor.merchant.feature.staff.ui

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import testing.StandInMerchant.post
import testing.StandInMerchant.sentOtp
import testing.StandInMerchant.signIn
import testing.StandInMerchant.waitFor

/** A staff member is registered with the OTP sent to the staff member's number. */
@RunWith(RobolectricTestRunner::class)
class RegisterStaffJobTest {
    @Test
    fun aStaffMemberIsAddedWithTheOtpSentToTheirNumber() {
        val mobile = signIn()
        val screen = Robolectric.buildActivity(RegisterStaffActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.etStaffName).setText("Ravi Kumar")
        screen.findViewById<EditText>(R.id.et_staff_number).setText("9876501234")
        screen.findViewById<View>(R.id.tv_get_otp).performClick()
        waitFor { screen.findViewById<View>(R.id.staff_otp_layout).visibility == View.VISIBLE }

        val otp = sentOtp("9876501234")
        screen.findViewById<EditText>(R.id.et_staff_otp).setText(otp)
        screen.findViewById<CheckBox>(R.id.cbAddStaffConsent).isChecked = true
        screen.findViewById<View>(R.id.tv_proceed_to_add_staff).performClick()
        waitFor { screen.bottomSheetDialog!!.isShowing }

        val staff = post("standin/staff", """{"mobile":"$mobile"}""").getJSONArray("data")
        assertEquals("Ravi Kumar", staff.getJSONObject(0).getString("name"))
        assertEquals(1, staff.length())
    }

    @Test
    fun aNumberWithoutAMobileDigitIsRefusedBeforeAnyOtp() {
        signIn()
        val screen = Robolectric.buildActivity(RegisterStaffActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.etStaffName).setText("Ravi Kumar")
        screen.findViewById<EditText>(R.id.et_staff_number).setText("1234501234")
        screen.findViewById<View>(R.id.tv_get_otp).performClick()
        assertEquals(screen.getString(R.string.invalid_mob_num), screen.binding.staffNumberLayout.error)
        assertTrue(File(System.getProperty("standin.dir", "target/server"), "sms.txt").readLines().none { it.startsWith("1234501234 ") })
    }
}
