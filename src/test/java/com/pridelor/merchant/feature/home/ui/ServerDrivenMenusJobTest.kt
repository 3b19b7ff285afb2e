package com.pridelor.merchant.feature.home.ui

import android.content.Intent
import android.view.MenuItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.pridelor.merchant.R
import com.pridelor.merchant.webview.WebViewActivity
import com.valtarix.RNActivityOneBank
import com.valtarix.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.Home.fromDrawer
import testing.StandInMerchant

/**
 * The home's drawer and bottom bar, built from the segments that the splash fetched for the signed-in
 * merchant; and the jobs that start from their items: 31 bill payment history, 49 current account and 52 pay
 * bills (React Native screens), 54 get loan (web).
 */
@RunWith(RobolectricTestRunner::class)
class ServerDrivenMenusJobTest {
    private lateinit var home: HomeActivity

    @Before
    fun signInAndOpenHome() {
        StandInMerchant.signIn()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        StandInMerchant.waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        StandInMerchant.waitFor { drawer().isNotEmpty() }
    }

    private fun labels(items: Iterable<MenuItem>) = items.filter { it.groupId == 1 }.map { it.title.toString() }
    private fun drawer() = labels((0 until home.navView.menu.size()).map { home.navView.menu.getItem(it) })

    private fun open(label: String) = home.fromDrawer(label)

    @Test
    fun menusComeFromTheMerchantsSegments() {
        assertEquals(listOf("Home", "View profile", "Transaction history", "Bill payment history", "Pay bill",
            "Current account", "Get loan", "Link QR", "Limits and charges", "Re-KYC", "Logout"), drawer())
        val bar = home.findViewById<BottomNavigationView>(R.id.bottom_navigation).menu
        assertEquals(listOf("Home", "Accept payment", "Settlements"), labels((0 until bar.size()).map { bar.getItem(it) }))
    }

    private fun assertReactScreen(intent: Intent, screen: String) {
        assertEquals(RNActivityOneBank::class.java.name, intent.component!!.className)
        assertEquals(screen, intent.getStringExtra("screenName"))
    }

    @Test
    fun billPaymentHistoryOpensItsScreen() = assertReactScreen(open("Bill payment history"), "transaction_history")

    @Test
    fun currentAccountOpensItsProfile() = assertReactScreen(open("Current account"), "apb_ca_profile")

    @Test
    fun payBillOpensBbpsOnboarding() = assertReactScreen(open("Pay bill"), "bbps_onboarding")

    @Test
    fun getLoanOpensTheLoanPage() {
        val intent = open("Get loan")
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(page.getString(R.string.title_get_loans), page.binding.tvToolbarTitle.text.toString())
        assertTrue(shadowOf(page.binding.webView).lastLoadedUrl.endsWith("/grLoanInMerchant"))
    }
}
