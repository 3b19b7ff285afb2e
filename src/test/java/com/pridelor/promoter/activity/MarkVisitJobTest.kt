package com.pridelor.promoter.activity

import android.Manifest
import android.view.View
import android.widget.TextView
import app.onboarding2.MarkVisitFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import session.SessionManager
import testing.StandInMerchant

/** A promoter scans the merchant's QR at the shop and the visit is marked. */
@RunWith(RobolectricTestRunner::class)
class MarkVisitJobTest {

    @Test
    fun scanningTheMerchantsQrMarksTheVisit() {
        val promoter = StandInMerchant.signIn()
        SessionManager.setToken(StandInMerchant.session)
        val merchant = StandInMerchant.newMobile()
        StandInMerchant.openAccount(merchant)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MarkVisitActivity::class.java).setup().get()
        val visit = activity.supportFragmentManager.findFragmentByTag("MarkVisitFragment") as MarkVisitFragment

        visit.handleResult(Result("https://assist.example/visit?data=$merchant", null, null, BarcodeFormat.QR_CODE))
        StandInMerchant.waitFor { (visit.binding!!.tvPreferredLanguage as TextView).text.isNotEmpty() }
        assertEquals(View.GONE, visit.binding!!.btnSubmit.visibility)
        assertEquals("Merchant Number : $merchant", (visit.binding!!.tvPreferredLanguage as TextView).text.toString())
        assertEquals(promoter, StandInMerchant.post("standin/visits", """{"merchant":"$merchant"}""")
            .getJSONArray("data").getJSONObject(0).getString("promoter"))
    }

    /** A QR that is not a merchant's visit code asks for another scan. */
    @Test
    fun aQrWithoutTheMerchantsDataAsksForAnotherScan() {
        StandInMerchant.signIn()
        SessionManager.setToken(StandInMerchant.session)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MarkVisitActivity::class.java).setup().get()
        val visit = activity.supportFragmentManager.findFragmentByTag("MarkVisitFragment") as MarkVisitFragment

        visit.handleResult(Result("upi://pay?pa=shop@bank", null, null, BarcodeFormat.QR_CODE))
        assertEquals("Please try again", ShadowToast.getTextOfLatestToast())
    }
}
