package com.pridelor.merchant.feature.qrcode.ui

import android.content.Intent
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

/** Job 18: after the MPIN, all the merchant's VPAs are listed; a wrong MPIN lists none. */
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
    fun aWrongMpinListsNone() {
        StandInMerchant.signIn()
        val screen = open("0000")
        StandInMerchant.waitFor { ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(R.id.tv_desc) != null } }
        val message = ShadowDialog.getShownDialogs().firstNotNullOf { it.findViewById<TextView>(R.id.tv_desc) }
        assertEquals("Incorrect MPIN", message.text.toString())
        assertTrue(Screen.rows(screen.findViewById<RecyclerView>(R.id.rvQRList)).isEmpty())
    }
}
