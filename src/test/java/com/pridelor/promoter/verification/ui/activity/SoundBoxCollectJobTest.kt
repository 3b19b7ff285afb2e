package com.pridelor.promoter.verification.ui.activity

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cipher.OnboardingPrefs
import app.verification.SoundboxVerificationFragment
import collect.MultiViewModelCallback
import com.pridelor.merchant.R
import com.pridelor.promoter.soundbox.features.collect.ui.activity.SoundBoxCollectActivity
import com.pridelor.promoter.soundbox.features.replace.ui.activity.SoundBoxReplacementActivity
import com.ralbevex.onboarding.data.MetaAndData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.SessionManager
import soundbox.replace.SoundBoxReplaceEligibilityFragment
import soundbox.replace.viewmodel.FaqsViewModel
import testing.StandInMerchant

/** The promoter verifies the merchant by the OTP sent to the merchant and goes on to collect, or to replace, the soundbox. */
@RunWith(RobolectricTestRunner::class)
class SoundBoxCollectJobTest {

    /** A merchant with an account at the bank, for the signed-in promoter: the merchant's number. */
    private fun merchantOfSignedInPromoter(): String {
        StandInMerchant.signIn()
        SessionManager.setDeviceId(StandInMerchant.session)
        return StandInMerchant.newMobile().also { StandInMerchant.openAccount(it) }
    }

    /** On the verification screen under [root]: the merchant's number, and the OTP sent to it, submitted. */
    private fun verifiedByOtp(root: View, merchant: String) {
        root.findViewById<EditText>(R.id.etNumber).setText(merchant)
        root.findViewById<View>(R.id.getOtpBtn).performClick()
        StandInMerchant.waitFor { root.findViewById<View>(R.id.clOtpComponents).visibility == View.VISIBLE }
        root.findViewById<EditText>(R.id.etOtp).setText(StandInMerchant.sentOtp(merchant))
        root.findViewById<View>(R.id.btnSubmitOtp).performClick()
    }

    @Test
    fun theMerchantsOtpLetsThePromoterCollectItsSoundbox() {
        val merchant = merchantOfSignedInPromoter()
        val imei = "86753" + merchant.takeLast(10)
        StandInMerchant.post("standin/soundboxes", """{"mobile":"$merchant","imei":"$imei","languageId":"1","monthsAgo":"2","rent":"99"}""")
        // the feature grid's Collect tile
        OnboardingPrefs.selectedAction = "COLLECT"
        val activity = Robolectric.buildActivity(MerchantVerificationActivity::class.java).setup().get()
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<SoundboxVerificationFragment>().single()
        verifiedByOtp(screen.requireView(), merchant)
        StandInMerchant.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val collect = Robolectric.buildActivity(SoundBoxCollectActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

        // the soundbox's IMEI, its details, then a reason
        collect.findViewById<EditText>(R.id.et_imei).setText(imei)
        collect.findViewById<View>(R.id.btnNext).performClick()
        StandInMerchant.waitFor { collect.findViewById<TextView>(R.id.tvValueMerIMEI)?.text.toString() == imei }
        collect.findViewById<View>(R.id.btnNext).performClick()
        StandInMerchant.waitFor { (collect.findViewById<RecyclerView>(R.id.rvReason)?.adapter?.itemCount ?: 0) > 0 }
        val reasons = collect.findViewById<RecyclerView>(R.id.rvReason)
        reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        reasons.layout(0, 0, 1080, reasons.measuredHeight)
        reasons.getChildAt(0).performClick()
        collect.findViewById<View>(R.id.btnNext).performClick()
        StandInMerchant.waitFor { collect.findViewById<View>(R.id.tvValueDateCollection) != null }
        assertEquals("Soundbox collected", collect.findViewById<TextView>(R.id.tvHeader).text.toString())
        assertTrue(StandInMerchant.post("standin/soundboxes", """{"mobile":"$merchant"}""").isNull("data"))
    }

    @Test
    fun theMerchantsOtpLetsANewDeviceReplaceItsSoundbox() {
        val merchant = merchantOfSignedInPromoter()
        val oldImei = "86753" + merchant.takeLast(10)
        val newImei = "35753" + merchant.takeLast(10)
        StandInMerchant.post("standin/soundboxes", """{"mobile":"$merchant","imei":"$oldImei","languageId":"2","monthsAgo":"3","rent":"99"}""")
        // the feature grid's Change tile
        OnboardingPrefs.selectedAction = "REPLACE"
        val verification = Robolectric.buildActivity(MerchantVerificationActivity::class.java).setup()
        val activity = verification.get()
        verifiedByOtp(activity.window.decorView, merchant)
        // the merchant's soundbox to be replaced, then Next
        StandInMerchant.waitFor { activity.supportFragmentManager.fragments.any { it is SoundBoxReplaceEligibilityFragment && it.isResumed } }
        assertEquals(oldImei, activity.findViewById<TextView>(R.id.tvValueImeiNumber).text.toString())
        activity.findViewById<View>(R.id.btnNext).performClick()
        StandInMerchant.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(SoundBoxReplacementActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

        screen.findViewById<View>(R.id.btn_sounbox_submit).performClick()
        StandInMerchant.waitFor { screen.findViewById<View>(R.id.et_imei) != null }
        screen.findViewById<EditText>(R.id.et_imei).setText(newImei)
        screen.findViewById<View>(R.id.btn_submit).performClick()
        // the new device's SIM, then link it
        StandInMerchant.waitFor { screen.findViewById<View>(R.id.tvSimNoValue) != null && screen.findViewById<View>(R.id.et_imei) == null }
        screen.findViewById<View>(R.id.btn_submit).performClick()
        StandInMerchant.waitFor { screen.findViewById<TextView>(R.id.tvImeiValue)?.text.toString() == newImei }
        assertEquals(screen.getString(R.string.congratulations), screen.findViewById<TextView>(R.id.tvResultStatus).text.toString())
        assertEquals(newImei, StandInMerchant.post("standin/soundboxes", """{"mobile":"$merchant"}""").getJSONObject("data").getString("imei"))
        // back at the verification screen, it closes
        verification.pause().resume()
        assertTrue(activity.isFinishing)
    }

    /** The replace screen's FAQs (its callback kind 3): a failed answer that carries no meta ends as an error for the screen. */
    @Test
    fun aFaqsAnswerWithoutMetaEndsAsAnError() {
        val faqs = FaqsViewModel()
        MultiViewModelCallback(faqs, 3).onSuccess(MetaAndData<Any>())
        assertEquals(0, faqs.errorLiveData.value!!.errorCode)
    }
}
