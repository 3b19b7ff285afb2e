/*
 * Connects a biometric capture device to React Native JavaScript under the module name
 * "NewCurrAccKuaBioMetric". JavaScript starts a capture with getNewBioMetricDetectDeviceCAKUA or
 * getFingerPrintScannerData, and either one also saves the aadharNum, consent flag and app type in
 * fields. The device result later arrives in sendData, which stores the PID block, flattens it
 * with getFinalData and emits it with those saved fields as the "sendCurrAccKUAInformation" event.
 * sendData only reads the saved fields, so a start method must run first for them to be set.
 * getFingerPrintsData returns the last stored result on demand, and isValidGSTNumber is a separate
 * check.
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

class NewCurrAccBiometricKuaModule(@JvmField val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(), BiometricDataListener {

    /**
     * The last PID block passed to sendData, whether the scan succeeded or not. It is null until
     * the first result, and while it is null getFingerPrintsData uses a block that holds only a
     * timestamp.
     */
    private var mPidBean: PIDDataClass? = null
    private var mAppType : String? = null
    private var modulename = "NewCurrAccKuaBioMetric"
    private var consentGivenBio = false
    lateinit var deviceSerialNumber: String
    private var aadharNumBio : String ?= null

    override fun getName(): String {
        return modulename
    }


    /**
     * Copies the PID block into a flat string map for JavaScript. Each device field is added only
     * when it is non-null, so JavaScript sees a missing key instead of a null. bioAdharTimeStamp
     * and bioServiceCode are always written.
     */
    private fun getFinalData(pidBean: PIDDataClass): WritableMap {
        var pidTs = pidBean.pidTs
        // A null or empty pidTs falls back to the device's local time, so a timestamp is always
        // sent. The format is "yyyy-MM-dd HH:mm:ss" with the space replaced by "T" and no zone.
        if (pidTs == null || pidTs.length <= 0) {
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
        // serviceType is written without a null check, so this key is present even when its value
        // is null.
        map["bioServiceCode"] = pidBean.serviceType
        val skey = pidBean.skey
        if (skey != null) {
            map["bioSkey"] = skey
        }
        // The HashMap gives no key order and only holds the values until they are copied into the
        // bridge map.
        val result: WritableMap = WritableNativeMap()
        for (entry in map.entries) result.putString(entry.key, entry.value)

        return result
    }

    /**
     * Builds a placeholder block that carries only the current local time, in the same "T"-joined
     * format as getFinalData.
     */
    private fun getbioMetricData(): PIDDataClass {
        val mPidData: PIDDataClass
        val currTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(System.currentTimeMillis())).toString().replace(" ", "T")
        mPidData = PIDDataClass(currTime)
        return mPidData
    }

    /**
     * Ignores isboolean and always answers with the same fixed text.
     */
    @ReactMethod
    fun getBioMetricToast(isboolean: Boolean, callback: Callback) {
        callback("You call BioMetric ")
    }


    /**
     * An empty pass is treated as null, so the vendor scan receives either a non-empty string or
     * null. The current activity must be non-null when this runs.
     */
    fun getDevicePass(pass: String?) {
        if (pass!=null && pass.isNotEmpty()) {
            BiometricDeviceController.getInstance().launchVendorScan(reactContext.currentActivity!!, true, this,pass)
        } else {
            BiometricDeviceController.getInstance().launchVendorScan(reactContext.currentActivity!!, true, this,null)
        }
    }

    @ReactMethod
    fun getFingerPrintScannerData(aadharNum : String,consentGiven : Boolean,appType : String,callback: Callback) {
        try {
            // When there is no current activity, no scan starts, but the three fields below are
            // still saved.
            if (reactContext.currentActivity != null){
                BiometricDeviceController.getInstance().launchVendorScan(reactContext.currentActivity!!, true, this,null)
            }
            aadharNumBio = aadharNum
            consentGivenBio = consentGiven
            mAppType = appType
        } catch (e: Exception) {
            val map = Arguments.createMap()
            map.putString("eventProperty", "Something went wrong!")
            sendEvent(reactContext, "sendCurrAccKUAInformation", map)
        }
    }

    @ReactMethod
    fun getFingerPrintsData(callback: Callback) {
        // Uses the stored scan result, or a new PIDDataClass built only from the current time when
        // none is stored.
        val pidData = mPidBean ?: getbioMetricData()
        val finalData: WritableMap = getFinalData(pidData)
        callback(finalData)
    }

    @ReactMethod
    fun getNewBioMetricDetectDeviceCAKUA(aadharNum : String,consentGiven : Boolean,appType : String,token: String,callback: Callback) {
        if (reactContext.currentActivity != null) {
            BiometricDeviceController.getInstance().initWithActivity(reactContext.currentActivity!!, BuildType.PROD)

            reactContext.currentActivity?.runOnUiThread {
                onCurrAccDeviceTokenObserved(this, token)
            }

            // Saved so that sendData can add them to the success event.
            aadharNumBio = aadharNum
            consentGivenBio = consentGiven
            mAppType = appType
        }

    }


    // Starts the scan on the UI thread and observes its result with the current activity as lifecycle owner
    fun onCurrAccDeviceTokenObserved(module: NewCurrAccBiometricKuaModule, token: String) {
        BiometricDeviceController.getInstance().startScan(module.reactContext.currentActivity!!)
            .observe(module.reactContext.currentActivity as AppCompatActivity, BiometricEventObserver(module, 4, token))
    }

    fun getReactContext() : ReactApplicationContext{
        return reactContext
    }

    /**
     * Receives the device result. An errorCode of "0" sends the success event with the flattened
     * block and the saved fields, and any other code sends only deviceErrorMsg. errorFtype is not
     * read.
     */
    override fun sendData(
        pidBean: PIDDataClass?,
        errorCode: String,
        errorMessage: String?,
        errorFtype: String?
    ) {
        try {
            BiometricDeviceController.getInstance()
            // Clears the controller's static instance as soon as a result arrives, before the
            // errorCode is checked, on success and failure alike.
            BiometricDeviceController.instance = null
            // Stored even when errorCode is not "0", so getFingerPrintsData may later read a
            // failed or null block.
            mPidBean = pidBean
            if (errorCode == "0") {
                val map = Arguments.createMap()
                // If pidBean is null while errorCode is "0", this line throws and control passes
                // to the catch branch, which sends the generic event.
                map.putMap("devicePid", getFinalData(mPidBean!!))
                map.putString("aadharNumber",aadharNumBio)
                map.putString("deviceErrorMsg", errorMessage)
                map.putBoolean("consentGiven", consentGivenBio)
                map.putString("appType",mAppType)
                sendEvent(reactContext, "sendCurrAccKUAInformation", map)
            } else {
                val map = Arguments.createMap()
                map.putString("deviceErrorMsg", errorMessage)
                sendEvent(reactContext, "sendCurrAccKUAInformation", map)
            }
        } catch (e: Exception) {
            val map = Arguments.createMap()
            map.putString("eventProperty", "Something went wrong!")
            sendEvent(reactContext, "sendCurrAccKUAInformation", map)
        }
    }


    /**
     * Returns false unless gst has exactly 15 characters of the shape below and characters 3 to 12
     * equal pan, ignoring case. For example, "22ABCDE1234F1Z5" yields "ABCDE1234F".
     */
    @ReactMethod
    fun isValidGSTNumber(pan: String, gst: String, callback: Callback) {
        // Input shorter than 15 characters is rejected before the regex runs.
        if (gst.isEmpty() || gst.length < 15) {
            callback(false)
            return
        }

        // The pattern is two digits, five letters, four digits, one letter, then three letters or
        // digits, 15 characters in all. Because matches() needs the whole string to fit, longer
        // input also fails.
        val pattern = "[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[a-zA-Z0-9]{3}"

        // gst is upper-cased here, and pan is upper-cased when compared.
        val upperGst = gst.uppercase()

        val pattObj = Pattern.compile(pattern).matcher(upperGst)

        if (pattObj.matches()) {
            val panStrInGst = upperGst.substring(2, 12);

            // pan must match all 10 characters exactly.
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
     * Emits params to the JavaScript listeners registered for eventName through the device event
     * emitter.
     */
    fun sendEvent(reactContext: ReactContext, eventName: String, params: WritableMap) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }

}
