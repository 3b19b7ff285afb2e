package com.pridelor.promoter.activity

import android.Manifest
import android.webkit.WebView
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.Device

/** Job 113: the Lending Kart and FASTag partner pages, each in its screen with the promoter bridge. */
@RunWith(RobolectricTestRunner::class)
class PartnerPagesJobTest {

    @Test
    fun partnerPagesOpenWithThePromoterBridge() {
        Device.passGates()
        val lending = Robolectric.buildActivity(LendingKartActivity::class.java).setup().get()
        val lendingPage = shadowOf(lending.findViewById<WebView>(R.id.wvLkart))
        assertEquals("https://retailerapp.payments.example/merchantLendingKart", lendingPage.lastLoadedUrl)
        assertNotNull(lendingPage.getJavascriptInterface("Promoter"))

        // the FASTag page takes photos and files, so it opens once the camera and storage are allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val fastTag = Robolectric.buildActivity(FastTagActivity::class.java).setup().get()
        val fastTagPage = shadowOf(fastTag.findViewById<WebView>(R.id.wvFastTag))
        assertEquals("https://ecom.payments.example/netc-promoter/", fastTagPage.lastLoadedUrl)
        assertNotNull(fastTagPage.getJavascriptInterface("Promoter"))
    }
}
