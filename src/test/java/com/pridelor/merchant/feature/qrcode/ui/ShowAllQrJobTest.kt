package com.pridelor.merchant.feature.qrcode.ui

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testing.Screen
import testing.StandInMerchant

/** After the MPIN, all the merchant's VPAs are listed, and a linked one deleted; a wrong MPIN lists none. */
@RunWith(RobolectricTestRunner::class)
class ShowAllQrJobTest {

    private fun open(mpin: String) = Robolectric.buildActivity(ShowAllQRCodeActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ShowAllQRCodeActivity::class.java).putExtra("enterMpin", mpin))
        .setup().get()

    @Test
    fun theMerchantsVpasAreListed() {
        val mobile = StandInMerchant.signIn()
        val screen = open("2580")
        val vpas = Screen.rowsWhen(screen.findViewById<RecyclerView>(R.id.rvQRList)) { it.isNotEmpty() }
        assertEquals(1, vpas.size)
        assertTrue(vpas[0], vpas[0].contains("$mobile@merchant"))
    }

    @Test
    fun aLinkedVpaDeletedWithYesIsGoneFromTheList() {
        val mobile = StandInMerchant.signIn()
        // a QR sticker linked to the merchant, as LinkQrStickerJobTest links one, is listed beside its own VPA
        StandInMerchant.post("merchant-upi/v1/link", """{"upiString":"upi://pay?pa=sticker$mobile@bank"}""", StandInMerchant.session)
        val screen = open("2580")
        val list = screen.findViewById<RecyclerView>(R.id.rvQRList)
        assertEquals(2, Screen.rowsWhen(list) { it.size == 2 }.size)
        list.getChildAt(1).findViewById<View>(R.id.imgDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        StandInMerchant.waitFor { ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(R.id.tv_desc) != null } }
        val done = ShadowDialog.getShownDialogs().last { it.findViewById<TextView>(R.id.tv_desc) != null }
        assertEquals("VPA sticker$mobile@bank deleted", done.findViewById<TextView>(R.id.tv_desc).text.toString())
        done.findViewById<TextView>(R.id.btn_okay).performClick()
        assertTrue(screen.isFinishing)
        val vpas = Screen.rowsWhen(open("2580").findViewById(R.id.rvQRList)) { it.isNotEmpty() }
        assertEquals(1, vpas.size)
        assertTrue(vpas[0], vpas[0].contains("$mobile@merchant"))
    }

    @Test
    fun aWrongMpinListsNone() {
        StandInMerchant.signIn()
        val screen = open("0000")
        StandInMerchant.waitFor { ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(R.id.tv_desc) != null } }
        val message = ShadowDialog.getShownDialogs().firstNotNullOf { it.findViewById<TextView>(R.id.tv_desc) }
        assertEquals("Incorrect MPIN", message.text.toString())
        assertTrue(Screen.rows(screen.findViewById<RecyclerView>(R.id.rvQRList)).isEmpty())
    }
}
