/*
 * Connects a biometric capture device to React Native JavaScript under the module name
 * "NewRETBioMetric", with only a consent flag saved alongside each capture.
 * getNewBioMetricDetectDeviceRet or getFingerPrintScannerData starts a scan and records consent.
 * The device later calls sendData, which keeps the PID block, flattens it through getFinalData and
 * emits "sendRETInformation" to JavaScript. A start method therefore has to run before the result
 * arrives for the consent flag to be set. getFingerPrintsData returns the last kept block on
 * request, and isValidGSTNumber checks a GST string against a PAN on its own.
 */
package com.ixlevio.data

import androidx.appcompat.app.AppCompatActivity
import app.sendmoney.BiometricEventObserver
import biometric.device.BiometricDataListener
import biometric.device.BiometricDeviceController
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.core.biometric.utils.BuildType
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

class NewRETBioMetricModule(@JvmField val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(), BiometricDataListener {

    /**
     * Written by every sendData call, whatever the errorCode. It stays null until the first
     * result.
     */
    private var mPidBean: PIDDataClass? = null
    private var modulename = "NewRETBioMetric"
    private var consentGivenBio = false
    lateinit var deviceSerialNumber: String
    override fun getName(): String {
        return modulename
    }

    /**
     * Turns the PID block into string entries for the bridge. Null device fields are left out
     * rather than sent as null. The timestamp and bioServiceCode entries are always present, and
     * bioServiceCode may hold a null value.
     */
    private fun getFinalData(pidBean: PIDDataClass): WritableMap {
        var pidTs = pidBean.pidTs
        if (pidTs == null || pidTs.length <= 0) {
            // If pidTs is empty or null, the device's local time is used, formatted
            // "yyyy-MM-ddTHH:mm:ss" with no zone.
            pidTs = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(System.currentTimeMillis())).toString().replace(
                    " ", "T")
        }
        val map = HashMap<String, String?>()
        val registeredDeviceCode = pidBean.registeredDeviceCode
        if (registeredDeviceCode != null) {
            map["regDeviceCode"] = registeredDeviceCode
        }
        val registeredDeviceModelID = pidBean.registeredDeviceModelID
        if (registeredDeviceModelID != null) {
            map["regDeviceModelId"] = registeredDeviceModelID
        }
        val registeredDeviceProviderCode = pidBean.registeredDeviceProviderCode
        if (registeredDeviceProviderCode != null) {
            map["regDeviceProviderCode"] = registeredDeviceProviderCode
        }
        val registeredDevicePublicKeyCertificate = pidBean.registeredDevicePublicKeyCertificate
        if (registeredDevicePublicKeyCertificate != null) {
            map["regDevicePublicKeyCertificate"] = registeredDevicePublicKeyCertificate
        }
        val registeredDeviceServiceID = pidBean.registeredDeviceServiceID
        if (registeredDeviceServiceID != null) {
            map["regDeviceServiceId"] = registeredDeviceServiceID
        }
        val registeredDeviceServiceVersion = pidBean.registeredDeviceServiceVersion
        if (registeredDeviceServiceVersion != null) {
            map["regDeviceServiceVersion"] = registeredDeviceServiceVersion
        }
        val udc = pidBean.udc
        if (udc != null) {
            map["regDeviceUniqueCode"] = udc
        }
        map["bioAdharTimeStamp"] = pidTs
        val pid = pidBean.pid
        if (pid != null) {
            map["biometricData"] = pid
        }
        val ci = pidBean.ci
        if (ci != null) {
            map["bioCertificateIdentifier"] = ci
        }
        val hmac = pidBean.hmac
        if (hmac != null) {
            map["bioHMC"] = hmac
        }
        map["bioServiceCode"] = pidBean.serviceType
        val skey = pidBean.skey
        if (skey != null) {
            map["bioSkey"] = skey
        }
        // The entries go through an unordered HashMap first, so the order of keys in the result is
        // not fixed.
        val result: WritableMap = WritableNativeMap()
        for (entry in map.entries) result.putString(entry.key, entry.value)

        return result
    }

    private fun getbioMetricData(): PIDDataClass {
        val mPidData: PIDDataClass
        val currTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(System.currentTimeMillis())).toString().replace(" ", "T")
        mPidData = PIDDataClass(currTime)
        return mPidData
    }

    /**
     * Replies with a fixed string and does not read isboolean.
     */
    @ReactMethod
    fun getBioMetricToast(isboolean: Boolean, callback: Callback) {
        callback("You call BioMetric ")
    }


    /**
     * Sends null for a null or empty pass and the string otherwise. This passes false where the
     * other biometric module passes true. The current activity must be present when this runs.
     */
    fun getDevicePass(pass: String?) {
        if (pass!=null && pass.isNotEmpty()) {
            BiometricDeviceController.getInstance().launchVendorScan(reactContext.currentActivity!!, false, this,pass)
        } else {
            BiometricDeviceController.getInstance().launchVendorScan(reactContext.currentActivity!!, false, this,null)
        }
    }

    @ReactMethod
    fun getFingerPrintScannerData(consentGiven : Boolean,callback: Callback) {
        try {
            // With no current activity no scan is launched, but consentGivenBio is still updated.
            if (reactContext.currentActivity != null){
                BiometricDeviceController.getInstance().launchVendorScan(reactContext.currentActivity!!, false, this,null)
            }
            consentGivenBio = consentGiven
        } catch (e: Exception) {
            val map = Arguments.createMap()
            map.putString("eventProperty", "Something went wrong!")
            sendRETEvent(reactContext, "sendRETInformation", map)
        }
    }

    @ReactMethod
    fun getFingerPrintsData(callback: Callback) {
        // The result is from the stored scan, or from a fresh PIDDataClass made from the current
        // time when none is stored.
        val pidData = mPidBean ?: getbioMetricData()
        val finalData: WritableMap = getFinalData(pidData)
        callback(finalData)
    }

    @ReactMethod
    fun getNewBioMetricDetectDeviceRet(consentGiven : Boolean,token: String,callback: Callback) {
        if (reactContext.currentActivity != null) {
            BiometricDeviceController.getInstance().initWithActivity(reactContext.currentActivity!!, BuildType.PROD)
            reactContext.currentActivity?.runOnUiThread {
                onRetDeviceTokenObserved(this, token)
            }
            // Read later by sendData for the "consentGiven" entry of the success event.
            consentGivenBio = consentGiven
        }
    }


    // Starts the scan on the UI thread and observes its result with the current activity as lifecycle owner
    fun onRetDeviceTokenObserved(module: NewRETBioMetricModule, token: String) {
        BiometricDeviceController.getInstance().startScan(module.reactContext.currentActivity!!)
            .observe(module.reactContext.currentActivity as AppCompatActivity, BiometricEventObserver(module, 5, token))
    }

    fun getReactContext() : ReactApplicationContext{
        return reactContext
    }

    /**
     * Called with the scan outcome. errorCode "0" produces the full event with the flattened block
     * and consent, and any other value sends only deviceErrorMsg. errorFtype is ignored.
     */
    override fun sendData(
        pidBean: PIDDataClass?,
        errorCode: String,
        errorMessage: String?,
        errorFtype: String?
    ) {
        try {
            BiometricDeviceController.getInstance()
            // Resets the controller's static instance on every result, before the errorCode is
            // examined.
            BiometricDeviceController.instance = null
            // Kept even on failure, so a later getFingerPrintsData may return a failed or null
            // block.
            mPidBean = pidBean
            if (errorCode == "0") {
                val map = Arguments.createMap()
                // A null pidBean together with errorCode "0" throws here, and the catch branch
                // then emits the generic event.
                map.putMap("devicePid", getFinalData(mPidBean!!))
                map.putString("deviceErrorMsg", errorMessage)
                map.putBoolean("consentGiven", consentGivenBio)
                sendRETEvent(reactContext, "sendRETInformation", map)
            } else {
                val map = Arguments.createMap()
                map.putString("deviceErrorMsg", errorMessage)
                sendRETEvent(reactContext, "sendRETInformation", map)
            }
        } catch (e: Exception) {
            val map = Arguments.createMap()
            map.putString("eventProperty", "Something went wrong!")
            sendRETEvent(reactContext, "sendRETInformation", map)
        }
    }


    /**
     * gst must be exactly 15 characters matching the pattern, and pan must equal characters
     * 3 to 12. For example, "22ABCDE1234F1Z5" gives "ABCDE1234F".
     */
    @ReactMethod
    fun isValidGSTNumber(pan: String, gst: String, callback: Callback) {
        // Strings shorter than 15 characters fail at once, without running the regex.
        if (gst.isEmpty() || gst.length < 15) {
            callback(false)
            return
        }

        // Matches 2 digits, 5 letters, 4 digits, 1 letter and 3 letters or digits, 15 characters
        // in total. Since matches() must cover the whole string, longer strings are rejected.
        val pattern = "[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[a-zA-Z0-9]{3}"

        // pan is upper-cased when compared, so a lower-case pan also matches.
        val upperGst = gst.uppercase()

        val pattObj = Pattern.compile(pattern).matcher(upperGst)

        if (pattObj.matches()) {
            val panStrInGst = upperGst.substring(2, 12);

            // The pan must equal the ten characters taken from gst.
            if (panStrInGst != pan.uppercase()) {
                callback(false)
            } else {
                callback(true)
            }
        } else {
            callback(false)
        }

    }

    /**
     * Delivers params to JavaScript through the device event emitter, to listeners registered
     * under eventName.
     */
    fun sendRETEvent(reactContext: ReactContext, eventName: String, params: WritableMap) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }

}
