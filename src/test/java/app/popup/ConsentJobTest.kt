package app.popup

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.pridelor.merchant.R
import com.pridelor.merchant.feature.home.ui.HomeActivity
import com.pridelor.merchant.feature.login.ui.OtpActivity
import com.valtarix.OneBankTabActivity
import com.valtarix.SplashActivity
import app.login.otp.VerifyOtpFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testing.Device
import testing.StandInMerchant.newMobile
import testing.StandInMerchant.openAccount
import testing.StandInMerchant.post
import testing.StandInMerchant.sentOtp
import testing.StandInMerchant.waitFor

/** At the OTP login (from the splash and the login tab's Sign in) the server puts a consent before the merchant; the merchant agrees and logs in with the token. */
@RunWith(RobolectricTestRunner::class)
class ConsentJobTest {
    /** From the splash to the consent that the server puts before the merchant after the OTP; gives the mobile and the OTP screen. */
    private fun toConsent(): Pair<String, ActivityController<OtpActivity>> {
        Device.passGates()
        val mobile = newMobile()
        openAccount(mobile)
        post("standin/popups", """{"mobile":"$mobile","popupList":[{"popupId":"P1","popupName":"Terms of use",
            "popupDescription":"I agree to the terms of use.","screenIdentifier":"LOGIN","popupType":"MANDATORY",
            "createdDate":1700000000000}]}""")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // the splash stores the app config (its invokePopupApi asks for the consents at login) and opens the login tabs
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitFor { splash.isFinishing }
        val tabs = Robolectric.buildActivity(OneBankTabActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        tabs.findViewById<View>(R.id.next_btn).performClick()
        val controller = Robolectric.buildActivity(OtpActivity::class.java, shadowOf(tabs).nextStartedActivity).setup()
        val activity = controller.get()
        activity.findViewById<EditText>(R.id.et_number).setText(mobile)
        activity.findViewById<View>(R.id.send_otp_btn).performClick()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.frame_container) is VerifyOtpFragment }
        activity.findViewById<EditText>(R.id.et_otp).setText(sentOtp(mobile))
        activity.findViewById<View>(R.id.sign_in_btn).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("consent")?.view != null }
        return mobile to controller
    }

    @Test
    fun consentGivenAtLoginReachesTheServerAndOpensHome() {
        val (mobile, controller) = toConsent()
        val activity = controller.get()
        val popup = activity.supportFragmentManager.findFragmentByTag("consent")!!.requireView()
        assertEquals("Terms of use", popup.findViewById<TextView>(R.id.tv_title_pop).text.toString())
        assertEquals("I agree to the terms of use.", popup.findViewById<TextView>(R.id.tv_desc_pop).text.toString())
        popup.findViewById<View>(R.id.btn_okay_pop).performClick()

        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val given = post("standin/consents", """{"mobile":"$mobile"}""").getJSONArray("data").getJSONObject(0)
        assertEquals("P1", given.getString("popupId"))
        assertEquals(true, given.getBoolean("isConsentGiven"))
    }

    @Test
    fun consentShownWhenThePhoneTurnsIsShownAgain() {
        val controller = toConsent().second
        // the phone is turned: the system makes the screen and its popup again
        controller.recreate()
        waitFor { controller.get().supportFragmentManager.findFragmentByTag("consent")?.view != null }
        val popups = controller.get().supportFragmentManager.fragments.filterIsInstance<PopupFragment>()
        assertTrue(popups.all { it.requireView().findViewById<TextView>(R.id.tv_desc_pop).text.contains("I agree to the terms of use.") })
    }
}
