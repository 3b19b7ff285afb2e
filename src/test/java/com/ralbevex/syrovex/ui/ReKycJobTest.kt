package com.ralbevex.syrovex.ui

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import app.deeplink.ModuleRouter
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StandInMerchant

/** Job 46: a signed-in merchant opens re-KYC from the menu; it starts with the ways to verify the Aadhaar. */
@RunWith(RobolectricTestRunner::class)
class ReKycJobTest {

    @Test
    fun reKycOffersTheAadhaarVerificationModes() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        StandInMerchant.signIn()
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        ModuleRouter.routeModule("syrovex", home, null)
        val screen = Robolectric.buildActivity(SyroVexActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get()

        val modes = screen.findViewById<RadioGroup>(R.id.radio_group)
        try { StandInMerchant.waitFor { modes.childCount > 0 }
        } catch (e: Exception) { println("DBG toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " dialog=" + org.robolectric.shadows.ShadowDialog.getLatestDialog() + " alert=" + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()?.let { org.robolectric.Shadows.shadowOf(it).message }); throw e }
        assertEquals(listOf("Aadhaar OTP", "Biometric"),
            (0 until modes.childCount).map { (modes.getChildAt(it) as RadioButton).text.toString() })
    }
}
