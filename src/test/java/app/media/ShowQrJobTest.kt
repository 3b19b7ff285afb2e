package app.media

import android.content.Intent
import android.net.Uri
import com.pridelor.merchant.feature.home.ui.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.StandInMerchant

/** A link to accept payment (the module routing's deep link) opens the merchant's own UPI QR. */
@RunWith(RobolectricTestRunner::class)
class ShowQrJobTest {

    @Test
    fun acceptPaymentLinkShowsTheMerchantsQr() {
        val mobile = StandInMerchant.signIn()
        val link = Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)
            .setData(Uri.parse("merchant://home?option=accept_payment"))

        val home = Robolectric.buildActivity(HomeActivity::class.java, link).setup().get()
        StandInMerchant.waitFor { home.supportFragmentManager.fragments.any { it is ShowQrFragment } }
        val qr = home.supportFragmentManager.fragments.filterIsInstance<ShowQrFragment>().single()
        StandInMerchant.waitFor { qr.qrBitmap != null }

        assertEquals("Asha Stores", qr.binding!!.tvShopName.text.toString())
        assertEquals("$mobile@merchant", qr.tvVpa!!.text.toString())
        assertEquals("$mobile@merchant", Uri.parse(qr.qrString).getQueryParameter("pa"))
    }
}
