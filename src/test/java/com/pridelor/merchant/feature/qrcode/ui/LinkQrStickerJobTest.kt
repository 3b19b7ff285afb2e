package com.pridelor.merchant.feature.qrcode.ui

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.deeplink.ModuleRouter
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.StandInMerchant

/** Job 19: a signed-in merchant scans a QR sticker from the menu's Link QR and it is linked to the account. */
@RunWith(RobolectricTestRunner::class)
class LinkQrStickerJobTest {

    @Test
    fun aScannedStickerIsLinkedToTheMerchant() {
        val mobile = StandInMerchant.signIn()
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ModuleRouter.routeModule("link_qr", home, null)
        val screen = Robolectric.buildActivity(GarroRoActivity::class.java, shadowOf(home).nextStartedActivity)
            .setup().get()

        screen.handleResult(Result("upi://pay?pa=qr$mobile@bank&pn=Shop", null, null, BarcodeFormat.QR_CODE))
        StandInMerchant.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("QR qr$mobile@bank is linked to your account",
            dialog.findViewById<TextView>(R.id.tv_desc).text.toString())
        dialog.findViewById<TextView>(R.id.btn_okay).performClick()
        assertTrue(screen.isFinishing)
    }
}
