/*
 * Gives React Native code access to stored merchant data, key values, per-request session ids, the
 * mPIN screen and event tracking. Most methods fill a Payload, convert it with
 * ReactConverter.toWritableMap and invoke the JS callback once with the result. Values come from
 * Keys and from PrefsHelper, mostly through getDecryptedPref with an empty-string default.
 * saveProfileData writes the postalCode, agentId and geoCode entries that
 * getBankUtilitiesAdditionParameter later reads back. The two navigation methods start
 * MpinActivity only when the current activity's caller is absent or on a fixed package list, and
 * the tracking methods pass event names and attributes on to analytics.
 */
package com.pridelor.merchant.reactnative.bridge

import android.os.Bundle
import app.prefs.PrefsHelper
import app.react.bridge.ReactConverter
import androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers
import com.pridelor.merchant.core.Keys
import com.pridelor.merchant.core.network.request.Payload
import com.pridelor.merchant.feature.mpin.ui.MpinActivity
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableMapKeySetIterator
import com.facebook.react.bridge.ReadableType
import com.pritanor.android.Smartech
import android.content.Intent
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

class RNAPBUtilityBridge(private val mContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(mContext) {

    /**
     * Builds the additional header values. customerId and actorId both hold the stored number,
     * missing decrypted prefs come through as empty strings, and each call makes a fresh
     * feSessionId.
     */
    @ReactMethod
    fun getBankUtilitiesAdditionParameter(headerCallback: Callback) {
        val bbpsAdditionalHeadersReturnMap = Payload()
        val sdf1 = SimpleDateFormat("ssSSS", Locale.ENGLISH)
        val sdf2 = SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH)
        // This is the same AN plus yyMMddHHmmssSSS format that getFessionId returns, giving a
        // 17-character id.
        val timestamp1 = sdf2.format(Date())
        val digit3 = "AN"
        val feSessionId = digit3 + timestamp1
        bbpsAdditionalHeadersReturnMap.add("feSessionId", feSessionId)
        bbpsAdditionalHeadersReturnMap.add("customerId", PrefsHelper.getNumber())
        bbpsAdditionalHeadersReturnMap.add("actorId", PrefsHelper.getNumber())
        bbpsAdditionalHeadersReturnMap.add(
            "customerName",
            PrefsHelper.getDecryptedPref("name", "")
        )
        bbpsAdditionalHeadersReturnMap.add(
            "postalCode",
            PrefsHelper.getDecryptedPref("postalCode", "")
        )
        bbpsAdditionalHeadersReturnMap.add(
            "agentId",
            PrefsHelper.getDecryptedPref("agentId", "")
        )
        // bbpsChannel is fixed to AGT here, while the two params methods send channel MAPP.
        bbpsAdditionalHeadersReturnMap.add("bbpsChannel", "AGT")
        bbpsAdditionalHeadersReturnMap.add("geoCode", PrefsHelper.getDecryptedPref("geoCode", ""))

        val headerMap = ReactConverter.toWritableMap(bbpsAdditionalHeadersReturnMap)
        headerCallback.invoke(headerMap)
    }

    @ReactMethod
    fun getBbpsKeys(callback: Callback) {
        val bbpsKeysMap = Payload()
        // Both salts are sent together in one map.
        bbpsKeysMap.add("bbpsTxnSaltProd", Keys.bbpsTxnSaltProd())
        bbpsKeysMap.add("bbpsTxnSaltSit", Keys.bbpsTxnSaltSit())
        val bbpsKeysMapConverted = ReactConverter.toWritableMap(bbpsKeysMap)
        callback.invoke(bbpsKeysMapConverted)
    }

    /**
     * Sends four values from Keys under JS-facing names that differ from the getters, so
     * caSaltProd is sent as caKeyProd.
     */
    @ReactMethod
    fun getCurrentAccountKeys(callback: Callback) {
        val currentAccountKeysMap = Payload()
        currentAccountKeysMap.add("caKeyProd", Keys.caSaltProd())
        currentAccountKeysMap.add("caKeySit", Keys.caSaltSIT())
        currentAccountKeysMap.add("caCharsKey", Keys.caCharsKey())
        currentAccountKeysMap.add("caPublicKey", Keys.caPublicKey())
        val bbpsKeysMapConverted = ReactConverter.toWritableMap(currentAccountKeysMap)
        callback.invoke(bbpsKeysMapConverted)
    }

    @ReactMethod
    fun getCurrentAccountParams(callback: Callback) {

        val currentAccountParamsMap = Payload()

        currentAccountParamsMap.add("merchantMsisdn", PrefsHelper.getNumber())
        currentAccountParamsMap.add("merchantName", PrefsHelper.getDecryptedPref("name", ""))
        val sdf1 = SimpleDateFormat("ssSSS", Locale.ENGLISH)
        val sdf2 = SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH)
        val timestamp1 = sdf2.format(Date())
        val digit3 = "AN"
        val feSessionId = digit3 + timestamp1
        currentAccountParamsMap.add("feSessionId", feSessionId)
        // accessToken is the decrypted value stored under session_token, the same key
        // NetworkBridge reads and decrypts before its GET and POST calls.
        currentAccountParamsMap.add(
            "accessToken",
            PrefsHelper.getDecryptedPref("session_token", "")
        )
        // Latitude and longitude are sent as the stored decrypted values, empty when absent.
        currentAccountParamsMap.add("merLat", PrefsHelper.getDecryptedPref("latitude", ""))
        currentAccountParamsMap.add("merLong", PrefsHelper.getDecryptedPref("longitude", ""))
        currentAccountParamsMap.add("channel", "MAPP")
        val bbpsKeysMapConverted = ReactConverter.toWritableMap(currentAccountParamsMap)
        callback.invoke(bbpsKeysMapConverted)
    }

    //Method is used to pass a new feSessionId to the callback
    @ReactMethod
    fun getFessionId(callback: Callback) {

        // The id is wrapped in a map under feSessionId, so JS receives an object rather than a
        // bare string.
        val currentAccountFessionId = Payload()
        val sdf1 = SimpleDateFormat("ssSSS", Locale.ENGLISH)
        val sdf2 = SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH)
        val timestamp1 = sdf2.format(Date())
        val digit3 = "AN"
        val feSessionId = digit3 + timestamp1
        currentAccountFessionId.add("feSessionId", feSessionId)
        val bbpsKeysMapConverted = ReactConverter.toWritableMap(currentAccountFessionId)
        callback.invoke(bbpsKeysMapConverted)
    }

    //Method is used to return a new feSessionId
    fun getFessionId(): String {

        val sdf1 = SimpleDateFormat("ssSSS", Locale.ENGLISH)
        val sdf2 = SimpleDateFormat("yyMMddHHmmssSSS", Locale.ENGLISH)
        // This overload has no @ReactMethod, so it is callable only from native code and returns
        // the id itself, in the same format the callback version sends.
        val timestamp1 = sdf2.format(Date())
        val digit3 = "AN"
        return digit3 + timestamp1
    }

    /**
     * Returns the context passed to the constructor.
     */
    fun getMContext(): ReactApplicationContext {
        return mContext
    }

    //Method is used to get bank utilities basic params
    @ReactMethod
    fun getbankUtilitiesParams(callback: Callback) {

        val bbpsBasicParamsMap = Payload()
        // The session token is sent here as sessionToken, while getCurrentAccountParams sends the
        // same stored value as accessToken.
        bbpsBasicParamsMap.add("merchantMsisdn", PrefsHelper.getNumber())
        bbpsBasicParamsMap.add("merchantName", PrefsHelper.getDecryptedPref("name", ""))
        bbpsBasicParamsMap.add(
            "sessionToken",
            PrefsHelper.getDecryptedPref("session_token", "")
        )
        bbpsBasicParamsMap.add("channel", "MAPP")

        val bbpsKeysMapConverted = ReactConverter.toWritableMap(bbpsBasicParamsMap)
        callback.invoke(bbpsKeysMapConverted)
    }

    private var reactApplicationContextWeakReference = WeakReference(mContext)

    /*
    Copies the boolean, number and string entries of a ReadableMap into a Bundle
     */
    private fun jsonToBundle(params: ReadableMap? = null): Bundle {
        // Numbers are always stored as doubles, so 5 arrives as 5.0, and null, map and array
        // values are skipped. If reading the map throws, the error is logged and the entries
        // copied so far are returned.
        val bundle = Bundle()
        if (params != null) {
            try {
                val ii: ReadableMapKeySetIterator = params.keySetIterator()
                while (ii.hasNextKey()) {
                    val key = ii.nextKey()
                    when (params.getType(key)) {
                        ReadableType.Boolean -> bundle.putBoolean(key, params.getBoolean(key))
                        ReadableType.Number -> bundle.putDouble(key, params.getDouble(key))
                        ReadableType.String -> bundle.putString(key, params.getString(key))
                        else -> {}
                    }
                }
            } catch (e: Exception) {
                ReactConverter.logError("RNAPBUtilityBridge","jsonToBundle: ",e)
            }
        }
        return bundle
    }

    /*
    When going to Edit Profile page:
    opens the mPIN screen if the calling package is unknown or allowed.
     */
    @ReactMethod
    fun goToEditProfile() {
        val intent = Intent(reactApplicationContext, MpinActivity::class.java)
        // goToUpgradeProfile sends the same mpinOption 3; the upgrade flow differs only by its
        // whichFlow extra.
        intent.putExtra("mpinOption", 3)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // With no current activity, callingPackage is null and the null case matches, but the ?.
        // call then skips startActivity.
        val mActivity = reactApplicationContext.currentActivity
        val packageNameCalledFromExceptys = mActivity?.callingPackage
        // callingPackage is null when the activity was not started for a result, so ordinary
        // launches pass. Otherwise the caller must be one of the listed packages, and any other
        // caller gets no screen and no error.
        when (packageNameCalledFromExceptys) {
            null, "com.example.partner.retailerapp","com.example.banklib.aadhaarpay", "com.valtarix", "com.pridelor.merchant",
            "com.ixlevio", "com.pridelor.merchant.debug", "com.ixlevio.debug",
            "com.example.work", "com.example.partner.eactivation" -> {
                mActivity?.startActivity(intent)
            }
        }
    }

    /*
When trying to upgrade Merchant:
opens the mPIN screen in the upgrade flow if the calling package is unknown or allowed.
 */
    @ReactMethod
    fun goToUpgradeProfile() {
        val intent = Intent(reactApplicationContext, MpinActivity::class.java)
        intent.putExtra("mpinOption", 3)
        // whichFlow set to upgrade is the only difference from goToEditProfile; the caller check
        // uses the same package list.
        intent.putExtra("whichFlow", "upgrade")
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val mActivity = reactApplicationContext.currentActivity
        val packageNameCalledFromExceptys = mActivity?.callingPackage
        when (packageNameCalledFromExceptys) {
            null, "com.example.partner.retailerapp","com.example.banklib.aadhaarpay", "com.valtarix", "com.pridelor.merchant",
            "com.ixlevio", "com.pridelor.merchant.debug", "com.ixlevio.debug",
            "com.example.work", "com.example.partner.eactivation" -> {
                mActivity?.startActivity(intent)
            }
        }
    }

    /*
Saves the profile fields sent from React Native
 */
    @ReactMethod
    fun saveProfileData(
        merchantName: String,
        postalCode: String,
        agentId: String,
        geoCode: String
    ) {
        PrefsHelper.setMerchantName(merchantName)
        // Each encrypted value is followed by a commit of that key on the main thread, and the
        // commit is skipped when prefs is null. The name goes through setMerchantName instead of
        // putEncryptedString.
        PrefsHelper.putEncryptedString("postalCode", postalCode)
        PrefsHelper.prefs?.let { PrefsHelper.commitOnMainThread(it, "postalCode") }
        PrefsHelper.putEncryptedString("agentId", agentId)
        PrefsHelper.prefs?.let { PrefsHelper.commitOnMainThread(it, "agentId") }
        PrefsHelper.putEncryptedString("geoCode", geoCode)
        PrefsHelper.prefs?.let { PrefsHelper.commitOnMainThread(it, "geoCode") }
    }

    @ReactMethod
    fun trackFirebaseEvents(eventName: String, params: ReadableMap? = null) {
        // Spaces and hyphens become underscores, so Bill Pay-Start becomes Bill_Pay_Start.
        val formattedEventName = eventName.replace("[ -]".toRegex(), "_")
        val bundle = jsonToBundle(params)
        // version_name is added after the JS params, so it replaces any param of the same name.
        bundle?.putString(
            "version_name",
            "25.9.36"
        )
        AnalyticsAndTextHelpers.z(formattedEventName, bundle)
    }

    @ReactMethod
    fun trackNetCoreEvents(eventTitle: String, eventName: String) {
        // eventTitle is sent as the name attribute and eventName as the event itself, with the app
        // version string added.
        val eventHashMap = HashMap<String, Any>()
        eventHashMap["name"] = eventTitle
        eventHashMap["appVersion"] =
            "25.9.36"
        // A new WeakReference to the context is created for each call.
        Smartech.getInstance(WeakReference(reactApplicationContext))
            .trackEvent(eventName, eventHashMap)
    }

    /**
     * JS reaches this module as NativeModules.RNAPBUtilityBridge.
     */
    override fun getName(): String {
        return "RNAPBUtilityBridge"
    }
}
