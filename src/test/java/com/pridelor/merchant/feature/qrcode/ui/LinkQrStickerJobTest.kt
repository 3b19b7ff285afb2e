package com.pridelor.merchant.feature.qrcode.ui

import android.Manifest
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.karumi.dexter.DexterActivity
import com.google.zxing.Result
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.Home
import testing.Home.fromDrawer
import testing.StandInMerchant

/** A signed-in merchant scans a QR sticker from the menu's Link QR and it is linked to the account. */
@RunWith(RobolectricTestRunner::class)
class LinkQrStickerJobTest {

    @Test
    fun aScannedStickerIsLinkedToTheMerchant() {
        val mobile = StandInMerchant.signIn()
        // the drawer's Link QR asks for the camera on Dexter's screen, and opens the scanner once it is allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val home = Home.open()
        Robolectric.buildActivity(DexterActivity::class.java, home.fromDrawer("Link QR")).setup()
        StandInMerchant.waitFor { shadowOf(home).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(GarroRoActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        screen.handleResult(Result("upi://pay?pa=qr$mobile@bank&pn=Shop", null, null, BarcodeFormat.QR_CODE))
        StandInMerchant.waitFor { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<TextView>(R.id.tv_desc) != null } == true }

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("QR qr$mobile@bank is linked to your account",
            dialog.findViewById<TextView>(R.id.tv_desc).text.toString())
        dialog.findViewById<TextView>(R.id.btn_okay).performClick()
        assertTrue(screen.isFinishing)
    }
}
