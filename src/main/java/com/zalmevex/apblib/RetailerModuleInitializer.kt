/*
 * Runs at app startup through androidx.startup to prepare the retailer library. create sets the
 * library's application context first, because the key generation and preference steps read it. It
 * then configures the shared remote-config client and starts a refresh, generates a fresh AES key
 * and 12-byte IV into AppUtils2, and resets stored session values in shared preferences. Finally
 * it wires a fetch controller, process-lifecycle observation, location tracking and mode-0
 * activity hooks onto the application instance. If no AES key can be made, the exception from init
 * ends create before the preference and callback steps run.
 */
package com.zalmevex.apblib

import android.content.Context
import android.preference.PreferenceManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.Initializer
import api.model.RemoteConfigHolder
import app.dto2.CommonUtils2
import app.volley.FetchController
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ApbLogger
import com.pridelor.merchant.R
import app.fcm.FcmActionLambda
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import location.LocationTracker
import app.common2.CommonUtils2 as TokenStore
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

class RetailerModuleInitializer : Initializer<Any> {

    override fun create(context: Context): Any {

        val app = ApblApplication.getInstance()

        // Register application context in the library
        ApblApplication.appContext = context.applicationContext

        // -------------------------------------------------------------
        // Set up the shared config client and apply its settings
        // -------------------------------------------------------------
        RemoteConfigHolder.remoteConfig =
            CommonUtils2.getDefaultFirebaseApp()

        val settingsInit = FcmActionLambda.instanceCase25
        val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
        settingsInit.invoke(settingsBuilder)
        val settings = settingsBuilder.build()
        val configClient = RemoteConfigHolder.remoteConfig
        // The settings are applied on the client's own executor and not awaited, so the refresh
        // below does not wait for them.
        configClient?.setConfigSettingsAsync(settings)
        // Both of these calls are skipped when no config client was set. The fetch result is not
        // awaited, so new values are activated later on the client's own schedule.
        RemoteConfigHolder.remoteConfig?.fetchAndActivate()

        // Retrieving Main Context
        val mainContext = ApblApplication.appContext

        // -------------------------------------------------------------
        // Initialize AES / Encryption key
        // -------------------------------------------------------------
        init(mainContext)

        // -------------------------------------------------------------
        // Initialize Shared Preferences
        // -------------------------------------------------------------
        initializePreference(app)

        // -------------------------------------------------------------
        // Register Activity Lifecycle Callbacks
        // -------------------------------------------------------------
        app.registerActivityLifecycleCallbacks(
            ActivityLifecycleHooks(
                app,
                0
            )
        )

        return ApblApplication.getInstance()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // No other initializers are declared, so androidx.startup does not need to run any other
        // initializer before this one.
        return emptyList()
    }

    private fun init(context: Context): SecretKey? {

        // -------------------------------------------------------------
        // Safely initialize AES KeyGenerator
        // -------------------------------------------------------------
        val keyGenerator: KeyGenerator? = try {
            // A missing AES provider is only logged here. The null check below is what turns it
            // into a failure.
            KeyGenerator.getInstance("AES")
        } catch (e: NoSuchAlgorithmException) {
            ApbLogger.error("APBLibApp", e.message)
            null
        }

        // AES 256 key
        keyGenerator?.init(256)

        // Generate AES key
        val secretKey = keyGenerator?.generateKey()

        // Random 12 byte IV
        val iv = ByteArray(12)
        // The IV is drawn before the key check, but it is stored only if a key exists.
        SecureRandom().nextBytes(iv)

        if (secretKey == null) {
            // This exception propagates out of create(), so preferences, lifecycle hooks and
            // location tracking are never set up.
            throw NullPointerException(context.getString(R.string.AES_NOT_GENERATED))
        }

        // Store globally
        AppUtils2.iv = iv
        AppUtils2.secretKey = secretKey

        // create() ignores this return value, and only the copy stored in AppUtils2 outlives the
        // call.
        return secretKey
    }

    private fun initializePreference(app: ApblApplication) {

        // -------------------------------------------------------------
        // Initialize Default Shared Preferences
        // -------------------------------------------------------------
        AppUtils2.preferences =
            PreferenceManager.getDefaultSharedPreferences(ApblApplication.appContext)

        // The editor is taken from the preferences object assigned just above, so that assignment
        // must come first.
        AppUtils2.editor =
            AppUtils2.preferences.edit()

        // -------------------------------------------------------------
        // Reset stored identifiers
        // -------------------------------------------------------------
        ApbLogger.debug("", "Identifier =  : Retailer : ")
        // These identifiers are blanked to empty strings rather than removed, unlike the keys
        // cleared below.
        AppUtils2.putString("mobileNo", "")
        AppUtils2.putString("isUser", "")
        TokenStore.clearToken()

        // -------------------------------------------------------------
        // Clear stored values
        // -------------------------------------------------------------
        AppUtils2.remove("fetchMerchantProfile")
        AppUtils2.remove("Retailer Balance")
        AppUtils2.remove("enableEncryption")
        AppUtils2.remove("endChannel")
        AppUtils2.remove("mitra_app")
        AppUtils2.remove("Location Available")

        ApbLogger.debug("", "token flushed")

        // Retailer Code Starts Here
        AppUtils2.context = ApblApplication.appContext


        // Clearing Token
        TokenStore.clearToken()

        AppUtils2.remove("Retailer Balance")
        AppUtils2.remove("isRetailerDataFetched")

        // Each startup installs a new FetchController, replacing any earlier one held by the
        // application.
        app.sessionStore = FetchController()

        // The application instance itself is the observer, so its class must be a
        // LifecycleObserver for this call to compile.
        ProcessLifecycleOwner.get().lifecycle.addObserver(app)

        app.locationTracker = LocationTracker(ApblApplication.appContext)
        // start() is called on the tracker created just above. The safe call only satisfies the
        // property's nullable type.
        app.locationTracker?.start()


    }
}
