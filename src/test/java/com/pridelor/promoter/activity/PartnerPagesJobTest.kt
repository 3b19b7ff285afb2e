package com.pridelor.promoter.activity

import android.Manifest
import android.webkit.WebView
import app.bridge3.JsBridge
import app.crypto.AesCipher
import com.pridelor.merchant.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import session.SessionManager
import testing.Device

/** The Lending Kart and FASTag partner pages, each in its screen with the promoter bridge, which hands them the device id and the promoter's id sealed under the pages' key. */
@RunWith(RobolectricTestRunner::class)
class PartnerPagesJobTest {

    @Test
    fun partnerPagesOpenWithThePromoterBridge() {
        Device.passGates()
        // the promoter and the device as the ranger app's sign-in leaves them
        SessionManager.putString("number", "9876501234")
        SessionManager.setDeviceId("device-42")
        val lending = Robolectric.buildActivity(LendingKartActivity::class.java).setup().get()
        val lendingPage = shadowOf(lending.findViewById<WebView>(R.id.wvLkart))
        assertEquals("https://retailerapp.payments.example/merchantLendingKart", lendingPage.lastLoadedUrl)
        assertEquals("device-42", read("Hello from Sample Corp Finance", (lendingPage.getJavascriptInterface("Promoter") as JsBridge).getdeviceId()))

        // the FASTag page takes photos and files, so it opens once the camera and storage are allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val fastTag = Robolectric.buildActivity(FastTagActivity::class.java).setup().get()
        val fastTagPage = shadowOf(fastTag.findViewById<WebView>(R.id.wvFastTag))
        assertEquals("https://ecom.payments.example/netc-promoter/", fastTagPage.lastLoadedUrl)
        assertEquals("9876501234", read("Hello Fasttag from Sample Corp", (fastTagPage.getJavascriptInterface("Promoter") as JsBridge).promoterId))
    }

    /** A sealed value as the page reads it back with its passphrase and the key. */
    private fun read(passphrase: String, sealed: String) = String(Cipher.getInstance("AES/CBC/PKCS5Padding").apply {
        init(Cipher.DECRYPT_MODE, SecretKeySpec(AesCipher.key.toByteArray(), "AES"),
            IvParameterSpec(MessageDigest.getInstance("SHA-256").digest(passphrase.toByteArray()).copyOf(16)))
    }.doFinal(Base64.getDecoder().decode(sealed)))
}
