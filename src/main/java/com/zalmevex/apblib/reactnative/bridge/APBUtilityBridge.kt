/*
 * Exposes native actions to React Native JavaScript: opening a profile screen, two web view
 * screens and a bill-payment result screen, sending stored preferences back as header maps, and
 * encrypting a payload. Each screen method builds an explicit intent with FLAG_ACTIVITY_NEW_TASK.
 * It starts the intent from the current activity only when that activity's calling package is null
 * or in a fixed list, then finishes the current activity either way. The parameter methods fill an
 * ApbJsonObject key by key and pass it to a JS callback as a converted map.
 * openPaymentResultScreen depends on createUtilityBundle to flatten two JS maps into intent
 * extras.
 */
package com.zalmevex.apblib.reactnative.bridge

import android.content.Intent
import android.os.Bundle
import app.crypto.RsaOaepEncryptor
import app.network4.ApbJsonObject
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.activity.APBActivity
import com.zalmevex.apblib.activity.WebviewActivity
import com.zalmevex.apblib.reactnative.BBPSPaymentResultActivity
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.utility.activity.UtilityCommonWebViewActivity
import com.zalmevex.apblib.utility.dto.UtilityBlock
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import bridgeutils.BridgeJsonUtils
import java.lang.ref.WeakReference
import java.sql.Timestamp
import java.util.HashMap
import java.util.UUID
import aes.AesCipher
import org.json.JSONException
import org.json.JSONObject

class APBUtilityBridge(val mContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(mContext) {
    /**
     * JavaScript reaches this module through NativeModules under this name, so renaming it breaks
     * every JS caller.
     */
    override fun getName(): String {
        return "RNAPBUtilityBridgeRetailer"
    }

    private val utilityBlock: UtilityBlock
    private var reactApplicationContextWeakReference: WeakReference<*>

    init {
        utilityBlock = UtilityBlock()
        reactApplicationContextWeakReference = WeakReference<ReactApplicationContext>(mContext)
    }

    @ReactMethod
    fun goToEditProfile() {
        val intent =
            Intent(mContext, APBActivity::class.java)
        // The value 16 under whichFragmentToLoad is passed as-is for APBActivity to read.
        intent.putExtra(
            "whichFragmentToLoad",
            16
        )
        // NEW_TASK lets the intent start from a non-activity context; it is kept here even though
        // the start uses an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val activity = mContext.currentActivity
        if (activity != null) {
            // Only start the screen when the caller is unknown or a trusted host app
            val callingApp = activity.callingPackage
            // The same nine-entry list is repeated in all four launch methods, so a change to the
            // allowed callers must be made in each of them.
            val allowedPackages = arrayOf(
                "com.zalmevex.agilelabs.retailerapp",
                "com.zalmevex.apblib.aadhaarpay",
                "com.valtarix",
                "com.pridelor.merchant",
                "com.ixlevio",
                "com.pridelor.merchant.debug",
                "com.ixlevio.debug",
                "com.zalmevex.airtelwork",
                "com.zalmevex.agilelab.eactivation"
            )
            // callingPackage is non-null only when the activity was started for a result, so an
            // ordinary launch takes the null branch and passes.
            if (callingApp == null || allowedPackages.contains(callingApp)) {
                activity.startActivity(intent)
            }
        }
        // This runs even when nothing was started, so a rejected caller still closes the current
        // screen.
        val currentScreen = currentActivity
        if (currentScreen != null) {
            currentScreen.finish()
        }
    }

    @ReactMethod
    fun saveProfileData(
        merchantName: String,
        postalCode: String,
        agentId: String,
        geoCode: String
    ) {
        // Only agentId is stored, under the agentId property.
        AppUtils2.saveProperty("agentId", agentId)
    }

    @ReactMethod
    fun openNewWebView(url: String, extra: ReadableMap? = null) {
        // A null extra, or one that BridgeJsonUtils.toBundle turns into null, both give an empty
        // bundle, so the URL extra is still set.
        val actualBundle = if (extra == null) {
            Bundle()
        } else {
            BridgeJsonUtils.toBundle(extra) ?: Bundle()
        }
        // This is put after conversion, so a load_url entry inside extra is overwritten by url.
        actualBundle.putString("load_url", url)
        val intent = Intent(mContext, UtilityCommonWebViewActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtras(actualBundle)
        val activity = mContext.currentActivity
        if (activity != null) {
            val callingApp = activity.callingPackage
            val allowedPackages = arrayOf(
                "com.zalmevex.agilelabs.retailerapp",
                "com.zalmevex.apblib.aadhaarpay",
                "com.valtarix",
                "com.pridelor.merchant",
                "com.ixlevio",
                "com.pridelor.merchant.debug",
                "com.ixlevio.debug",
                "com.zalmevex.airtelwork",
                "com.zalmevex.agilelab.eactivation"
            )
            if (callingApp == null || allowedPackages.contains(callingApp)) {
                activity.startActivity(intent)
            }
        }
        val currentScreen = currentActivity
        if (currentScreen != null) {
            currentScreen.finish()
        }
    }

    @ReactMethod
    fun openWebView(url: String, extra: ReadableMap? = null) {
        val actualBundle = if (extra == null) {
            Bundle()
        } else {
            BridgeJsonUtils.toBundle(extra) ?: Bundle()
        }
        // This overrides any loadUrl that came in through extra.
        actualBundle.putString("loadUrl", url)
        val intent = Intent(mContext, WebviewActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtras(actualBundle)
        val activity = mContext.currentActivity
        if (activity != null) {
            val callingApp = activity.callingPackage
            val allowedPackages = arrayOf(
                "com.zalmevex.agilelabs.retailerapp",
                "com.zalmevex.apblib.aadhaarpay",
                "com.valtarix",
                "com.pridelor.merchant",
                "com.ixlevio",
                "com.pridelor.merchant.debug",
                "com.ixlevio.debug",
                "com.zalmevex.airtelwork",
                "com.zalmevex.agilelab.eactivation"
            )
            if (callingApp == null || allowedPackages.contains(callingApp)) {
                activity.startActivity(intent)
            }
        }
        val currentScreen = currentActivity
        if (currentScreen != null) {
            currentScreen.finish()
        }
    }

    /**
     * this method will fetch some important payload parameters from original json object
     * which will required in some native screen to show data
     */
    private fun createUtilityBundle(fetchPayLoad: ReadableMap, purposePayload: ReadableMap): Bundle {
        val message: String
        val bbpsRefNumber = fetchPayLoad.getString("bbpsRefNo")
        val txnId = fetchPayLoad.getString("voltTxnId")
        val txnDateTime = fetchPayLoad.getString("txnDateTime")
        val customerName = purposePayload.getString("customerName")
        val customerId = purposePayload.getString("customerId")
        // Unlike the string reads, getBoolean returns a non-null Boolean, so purposePayload must
        // carry isBBPS as a boolean.
        val postType = purposePayload.getBoolean("isBBPS")
        val billerName = fetchPayLoad.getString("billerName")
        val customerMobileNo = purposePayload.getString("customerMobileNo")
        val billAmount = fetchPayLoad.getString("billAmount")
        // The elvis operator replaces a null conFee with "0", so ccf in the bundle is never null.
        message = fetchPayLoad.getString("conFee") ?: "0"
        val confirmationLabelTxt1 = purposePayload.getString("ccf1Label")
        val confirmationValueTxt1 = purposePayload.getString("ccf1Value")
        val confirmationLabelTxt2 = purposePayload.getString("ccf2Label")
        val confirmationValueTxt2 = purposePayload.getString("ccf2Value")
        val remark1 = fetchPayLoad.getString("note1")
        val remark2 = fetchPayLoad.getString("note2")
        val reference1 = purposePayload.getString("reference1")
        val reference2 = purposePayload.getString("reference2")
        val reference3 = purposePayload.getString("reference3")
        val reference4 = purposePayload.getString("reference4")
        val reference5 = purposePayload.getString("reference5")
        val bundle = Bundle()
        // Each reference slot is copied only when present, and its label is the fixed text
        // reference1 to reference5 rather than a value from the payload.
        if (reference1 != null) {
            bundle.putString("ref1Label", "reference1")
            bundle.putString("ref1Value", reference1)
        }
        if (reference2 != null) {
            bundle.putString("ref2Label", "reference2")
            bundle.putString("ref2Value", reference2)
        }
        if (reference3 != null) {
            bundle.putString("ref3Label", "reference3")
            bundle.putString("ref3Value", reference3)
        }
        if (reference4 != null) {
            bundle.putString("ref4Label", "reference4")
            bundle.putString("ref4Value", reference4)
        }
        if (reference5 != null) {
            bundle.putString("ref5Label", "reference5")
            bundle.putString("ref5Value", reference5)
        }
        bundle.putString("bbpsRefNo", bbpsRefNumber)
        bundle.putString("txnId", txnId)
        bundle.putString("txnDateTime", txnDateTime)
        // This builder hardcodes isSuccess as true and isTimeOut as false; it never marks a
        // failure or a timeout.
        bundle.putBoolean("isSuccess", true)
        bundle.putString("ccf", message)
        // billAmount fills both dueAmount and billAmount.
        bundle.putString("dueAmount", billAmount)
        bundle.putString("billAmount", billAmount)
        bundle.putString("customerName", customerName)
        bundle.putString("customerMobileNo", customerMobileNo)
        bundle.putBoolean("isBBPS", postType)
        bundle.putBoolean("isTimeOut", false)
        bundle.putString("billerName", billerName)
        bundle.putString("customerMobileNo", customerMobileNo)
        // A ccf pair is added only when its value is non-empty, and the label may still be null.
        // For example, ccf1Value "5" with no ccf1Label stores ccf1Label as null.
        if (!(confirmationValueTxt1 == null || confirmationValueTxt1.length == 0)) {
            bundle.putString("ccf1Label", confirmationLabelTxt1)
            bundle.putString("ccf1Value", confirmationValueTxt1)
        }
        if (!(confirmationValueTxt2 == null || confirmationValueTxt2.length == 0)) {
            bundle.putString("ccf2Label", confirmationLabelTxt2)
            bundle.putString("ccf2Value", confirmationValueTxt2)
        }
        // Notes are skipped only when null, whereas ccf values are also skipped when empty.
        if (remark1 != null) {
            bundle.putString("note1", remark1)
        }
        if (remark2 != null) {
            bundle.putString("note2", remark2)
        }
        return bundle
    }

    @ReactMethod
    fun openPaymentResultScreen(responsePayLoad: ReadableMap, purposePayload: ReadableMap) {
        // The extras are built first, so an exception while reading the maps escapes before any
        // intent exists and before the current screen is finished.
        val mBundle = createUtilityBundle(responsePayLoad, purposePayload)
        val intent = Intent(mContext, BBPSPaymentResultActivity::class.java)
        intent.putExtras(mBundle)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val activity = mContext.currentActivity
        if (activity != null) {
            val callingApp = activity.callingPackage
            val allowedPackages = arrayOf(
                "com.zalmevex.agilelabs.retailerapp",
                "com.zalmevex.apblib.aadhaarpay",
                "com.valtarix",
                "com.pridelor.merchant",
                "com.ixlevio",
                "com.pridelor.merchant.debug",
                "com.ixlevio.debug",
                "com.zalmevex.airtelwork",
                "com.zalmevex.agilelab.eactivation"
            )
            if (callingApp == null || allowedPackages.contains(callingApp)) {
                activity.startActivity(intent)
            }
        }
        val currentScreen = currentActivity
        if (currentScreen != null) {
            currentScreen.finish()
        }
    }

    @ReactMethod
    fun getRetailerProfileAdditionParameter(headerCallback: Callback) {
        val payload = ApbJsonObject()
        val mobileNo = AppUtils2.getPreference("mobileNo", "")
        // Each put is wrapped on its own, so a failing key is left out without stopping the keys
        // after it.
        try {
            payload.put("customerId", mobileNo)
        } catch (e: JSONException) {
            // ignore
        }
        val agentId = AppUtil.getSenderAgentId(true)
        try {
            payload.put("agentId", agentId)
        } catch (e: JSONException) {
            // ignore
        }
        // terminalId comes from the same call as agentId, so JS receives equal values for both.
        val terminalId = AppUtil.getSenderAgentId(true)
        try {
            payload.put("terminalId", terminalId)
        } catch (e: JSONException) {
            // ignore
        }
        val latitude = AppUtils2.getPreference("shopLat", "")
        try {
            payload.put("latitude", latitude)
        } catch (e: JSONException) {
            // ignore
        }
        val longitude = AppUtils2.getPreference("shopLong", "")
        try {
            payload.put("longitude", longitude)
        } catch (e: JSONException) {
            // ignore
        }
        // The callback gets a single argument, the map converted from the JSON object.
        headerCallback.invoke(BridgeJsonUtils.convertJsonToMap(payload))
    }

    /**
     * this method is responsible to send some additional key parameters to Js side
     * this will help to create bridge header information from js
     */
    @ReactMethod
    fun getBankUtilitiesAdditionParameter(headerCallback: Callback) {
        val payload = ApbJsonObject()

        val sessionId = AppUtil.getSessionId()
        try {
            payload.put("feSessionId", sessionId)
        } catch (e: JSONException) {
            // ignore
        }

        // This preference key contains a space, and it defaults to "0" rather than an empty
        // string.
        val retailerBalance = AppUtils2.getPreference("Retailer Balance", "0")
        try {
            payload.put("retailerBalance", retailerBalance)
        } catch (e: JSONException) {
            // ignore
        }

        val mobileNo = AppUtils2.getPreference("mobileNo", "")
        try {
            payload.put("customerId", mobileNo)
        } catch (e: JSONException) {
            // ignore
        }

        // actorId is read from the same mobileNo preference as customerId.
        val mobileNo2 = AppUtils2.getPreference("mobileNo", "")
        try {
            payload.put("actorId", mobileNo2)
        } catch (e: JSONException) {
            // ignore
        }

        val customerName = "NA"
        try {
            payload.put("customerName", customerName)
        } catch (e: JSONException) {
            // ignore
        }

        val pinCode: String
        // The shop pin code is used when AppUtil.isValidString accepts it. Otherwise the general
        // pinCode preference is sent, which may be empty, so postalCode is always present.
        val shopPinCode = AppUtils2.getPreference("shopPinCode", "")
        if (AppUtil.isValidString(shopPinCode)) {
            pinCode = shopPinCode
            try {
                payload.put("postalCode", pinCode)
            } catch (e: JSONException) {
                // ignore
            }
        } else {
            pinCode = AppUtils2.getPreference("pinCode", "")
            try {
                payload.put("postalCode", pinCode)
            } catch (e: JSONException) {
                // ignore
            }
        }

        val agentId = AppUtil.getSenderAgentId(true)
        try {
            payload.put("agentId", agentId)
        } catch (e: JSONException) {
            // ignore
        }

        val terminalId = AppUtil.getSenderAgentId(true)
        try {
            payload.put("terminalId", terminalId)
        } catch (e: JSONException) {
            // ignore
        }

        // Unlike the retailer method, latitude and longitude come from AppUtils2.getLatitude and
        // getLongitude here, while geoCode below joins the stored shopLat and shopLong.
        val latitude = AppUtils2.getLatitude()
        try {
            payload.put("latitude", latitude)
        } catch (e: JSONException) {
            // ignore
        }

        val longitude = AppUtils2.getLongitude()
        try {
            payload.put("longitude", longitude)
        } catch (e: JSONException) {
            // ignore
        }

        // reqType and bbpsChannel are constants; this method does not vary them.
        try {
            payload.put(
                "reqType",
                "BillFetch"
            )
        } catch (e: JSONException) {
            // ignore
        }

        try {
            payload.put("bbpsChannel", "AGT")
        } catch (e: JSONException) {
            // ignore
        }

        // For example, shopLat "12.9" and shopLong "77.6" give "12.9,77.6"; with neither stored,
        // the value is a lone comma.
        val location = AppUtils2.getPreference("shopLat", "") + "," + AppUtils2.getPreference("shopLong", "")
        try {
            payload.put("geoCode", location)
        } catch (e: JSONException) {
            // ignore
        }

        headerCallback.invoke(BridgeJsonUtils.convertJsonToMap(payload))
    }

    @ReactMethod
    fun getIsProduction(headerCallback: Callback) {
        val payload = ApbJsonObject()

        // The result map holds the single key production.
        val isProduction: Boolean? = ApblApplication.isProduction
        try {
            payload.put("production", isProduction)
        } catch (e: JSONException) {
            // ignore
        }

        headerCallback.invoke(BridgeJsonUtils.convertJsonToMap(payload))
    }

    @ReactMethod
    fun aesGcmEncrypt(mPayload: String?, promise: Callback) {
        try {
            val keyInString =
                UUID.randomUUID().toString().substring(0, 32)
            // Timestamp(...).time returns the same milliseconds it was given, so the IV text
            // starts with the current epoch milliseconds in decimal, followed by
            // AesCipher.generateIv().
            val iv = Timestamp(System.currentTimeMillis()).time.toString() + AesCipher.generateIv()
            val data = AesCipher.encrypt(
                keyInString,
                mPayload!!,
                iv
            )
            val keyObj = JSONObject().apply {
                put("aesKey", keyInString)
                put("aesIv", iv)
            }
            val apbPublicKey =
                AppUtil.getBytes(ApblApplication.getAppContext().getAssets().open("apbpublic.key"))
            val key = RsaOaepEncryptor.encrypt(keyObj.toString(), apbPublicKey)
            // The entries are copied into a WritableNativeMap because a callback argument must be
            // a bridge type, not a plain HashMap.
            val reqObj = HashMap<String, String>()
            reqObj.put("data", data)
            reqObj.put("key", key)
            val map: WritableMap = WritableNativeMap()
            for ((key1, value) in reqObj) {
                map.putString(key1, value)
            }
            promise.invoke(map)
        } catch (e: Exception) {
            promise.invoke("ENCRYPT_ERROR: ${e.message}")
        }
    }

    @ReactMethod
    fun setToken(token: String) {
        // The JS token is passed straight to AppUtils2.setToken, with no check made here.
        AppUtils2.setToken(token)
    }

}
