/*
 * Sets up app-wide state when the process starts. After the base class runs, it sets the session
 * token and loads native libraries. It then fills static fields on AnalyticsLogger and PrefsHelper
 * with shared preferences, an editor and AES key and IV material. The order matters at the end:
 * all PrefsHelper fields are set before getEnvType feeds ServerUrls.configure, and captcha setup
 * runs last.
 */
package com.valtarix

import analytics.AnalyticsLogger
import android.preference.PreferenceManager
import app.bootstrap.MerchantApplication
import app.react.bridge.ReactConverter
import com.zalmevex.apblib.ActivityLifecycleHooks
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.ApbLogger
import com.pridelor.merchant.core.Keys
import com.facebook.soloader.SoLoader
import com.ralbevex.onboarding.utils.GoogleCaptchaVerification
import host.MainHostDelegate
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import app.util3.ErrorLogger
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import app.prefs.PrefsHelper
import app.auth.session.ServerUrls
import util.BASE64Decoder

open class MainApplication : MerchantApplication(), ReactApplication {

    @JvmField
    val delegate: MainHostDelegate = MainHostDelegate(this)

    override val reactNativeHost: ReactNativeHost
        get() = delegate

    final override fun onCreate() {
        super.onCreate()
        defaultText = "com.pridelor.merchant"
        ApblApplication.sessionToken = "com.pridelor.merchant"

        ApbLogger.log("APBLibAPP", "APBLibAPP:" + "com.pridelor.merchant");
        SoLoader.init(this, false)

        // If AES is unavailable, the exception is only logged and keyGen stays null. The null-safe
        // calls below then leave key null instead of throwing.
        var keyGen: KeyGenerator? = null
        try {
            keyGen = KeyGenerator.getInstance("AES")
        } catch (e: NoSuchAlgorithmException) {
            ApbLogger.log("APBLibApp", e.message)
        }
        keyGen?.init(128)
        val key = keyGen?.generateKey()
        // A fresh 16-byte IV, the AES block size, is drawn on every onCreate.
        val iv = ByteArray(16)
        val srand = SecureRandom()
        srand.nextBytes(iv)
        val ivspec = IvParameterSpec(iv)
        AnalyticsLogger.prefs = PreferenceManager.getDefaultSharedPreferences(this)
        AnalyticsLogger.editor = AnalyticsLogger.prefs.edit()
        // Key and IV are assigned together only when a key exists. Otherwise AnalyticsLogger keeps
        // its earlier key and IV, while prefs and editor are still replaced above.
        if (key != null) {
            AnalyticsLogger.secretKey = key
            AnalyticsLogger.ivSpec = ivspec
        }

        // set logger error

        ReactConverter.logger = ErrorLogger(1)

        registerActivityLifecycleCallbacks(ActivityLifecycleHooks(this, 2))

        // This key is not generated. It is read from Keys.aes128BitKey as Base64 and decoded into
        // the raw bytes that SecretKeySpec wraps.
        val strKey: String = Keys.aes128BitKey()
        val keyBytes: ByteArray = BASE64Decoder().decodeBuffer(strKey)

        PrefsHelper.secretKey = SecretKeySpec(keyBytes, 0, keyBytes.size, "AES")
        val ivBytes = ByteArray(16)
        val sDdev = SecureRandom()
        sDdev.nextBytes(ivBytes)
        PrefsHelper.ivSpec = IvParameterSpec(ivBytes)

        PrefsHelper.appContext = this
        PrefsHelper.prefs = PreferenceManager.getDefaultSharedPreferences(this)
        PrefsHelper.editor = PrefsHelper.prefs!!.edit()
        PrefsHelper.cache = ConcurrentHashMap()


        setUserType(true)

        // This runs only after every PrefsHelper field is set, because the environment type is
        // read through PrefsHelper.
        ServerUrls.configure(PrefsHelper.getEnvType())

        GoogleCaptchaVerification.initializeCaptcha(MainApplication::class.java.name, true, true)
    }


}
