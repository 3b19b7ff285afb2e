package com.pridelor.merchant.feature.home.ui

import android.Manifest
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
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
import org.robolectric.shadows.ShadowNetworkInfo
import testing.Screen
import testing.StandInMerchant

/** The home dashboard shows the last settlement, today's sales and the latest payments received. */
@RunWith(RobolectricTestRunner::class)
class HomeDashboardJobTest {

    @Test
    fun homeShowsTodaysSalesAndLatestPayments() {
        val mobile = StandInMerchant.signIn()
        StandInMerchant.post("standin/payments", """{"mobile":"$mobile","amount":"250","payer":"Meera"}""")
        StandInMerchant.post("standin/settlements", """{"mobile":"$mobile","amount":"100","bank":"123456789012"}""")

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val view = fragment.requireView()
        // the last settlement's card, under its heading: the amount, its date and the bank account's last digits
        StandInMerchant.waitFor { view.findViewById<View>(R.id.last_settlement_card).isShown }
        assertEquals("Last settlement", view.findViewById<TextView>(R.id.tv_settlement_text).text.toString())
        assertEquals("₹100.00", view.findViewById<TextView>(R.id.tv_settlement).text.toString())
        assertEquals("789012", view.findViewById<TextView>(R.id.tv_account).text.toString())

        // the user scrolls the home down to the latest payments
        val salesCard = view.findViewById<View>(R.id.sales_card)
        (salesCard.parent.parent as NestedScrollView).scrollTo(0, salesCard.top)
        val payments = Screen.rowsWhen(view.findViewById<RecyclerView>(R.id.rv_sales)) { it.isNotEmpty() }

        assertEquals(1, payments.size)
        assertTrue(payments[0], payments[0].contains("meera") && payments[0].contains("250"))
        StandInMerchant.waitFor { view.findViewById<TextView>(R.id.tv_no_of_payment).text.startsWith("1 ") }
    }

    @Test
    fun homeOnAWifiNetworkThatNoScanFoundWarnsOfAnUnsecureNetwork() {
        StandInMerchant.signIn()
        // the phone is on Wi-Fi, what the home asks for allowed (location, camera, notifications), but the last
        // Wi-Fi scan found no network
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(emptyList())

        Robolectric.buildActivity(HomeActivity::class.java).setup()

        // the network is not known to be encrypted: the home warns of it
        StandInMerchant.waitFor { ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing &&
            it.getButton(DialogInterface.BUTTON_NEGATIVE)?.text == app.getString(R.string.showNetworkDialogCancelBtn) } }
    }
}
