/*
 * Runs a fingerprint device scan through BiometricDeviceController and reports the result to
 * JavaScript as "sendCurrAccAUAInformation" events. JavaScript first calls
 * getNewBioMetricDetectDeviceCAAUA, which initializes the controller on the current activity and
 * observes startScan with a BiometricEventObserver on the UI thread. getDevicePass and
 * getFingerPrintScannerData launch the vendor scan with this module as the BiometricDataListener.
 * sendData then stores the result in mPidBean and emits either the mapped PID fields with the
 * consent flag or just the error message. getFingerPrintsData reads mPidBean back later, and
 * isValidGSTNumber is a separate format check.
 */
package com.ixlevio.data

import biometric.device.BiometricDataListener
import biometric.device.BiometricDeviceController

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred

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

import app.sendmoney.BiometricEventObserver

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.HashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

@StabilityInferred(parameters = 0)
class NewAuaCurrAccBiometricModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(),
    BiometricDataListener {
    /**
     * getName returns this, so JavaScript reaches the module as
     * NativeModules.NewAuaCurrAccBiometric.
     */
    private var modulename: String = "NewAuaCurrAccBiometric"
    /**
     * Stays false until an entry method runs, then keeps the last value across scans; only the
     * success event in sendData reports it.
     */
    private var consentGivenBio: Boolean = false
    lateinit var deviceSerialNumber: String
    /**
     * Holds whatever sendData last received, including null after a failed scan;
     * getFingerPrintsData reads it.
     */
    private var mPidBean: PIDDataClass? = null

    override fun getName(): String {
        return modulename
     }

    @ReactMethod
    fun getNewBioMetricDetectDeviceCAAUA(consentGiven :Boolean,token:String, callback: Callback){
        // With no attached activity nothing happens and consent is not stored. The callback is not
        // invoked on either path.
        if (reactContext.currentActivity != null) {
            BiometricDeviceController.getInstance().initWithActivity(reactContext.currentActivity!!, BuildType.PROD)

            // Detection is posted to the activity's UI thread. The cast in observeDeviceDetection
            // requires the current activity to be an AppCompatActivity.
            reactContext.currentActivity?.runOnUiThread {
                runDeviceDetection(this, token)
            }
            consentGivenBio=consentGiven

        }
    }

    companion object {
        /**
         * Reads currentActivity again when it runs, so it uses the activity that is current when
         * the posted block executes.
         */
        fun runDeviceDetection(module: NewAuaCurrAccBiometricModule, token: String) {
            observeDeviceDetection(module, token)
        }
        private fun observeDeviceDetection(module: NewAuaCurrAccBiometricModule, token: String) {
            BiometricDeviceController.getInstance().startScan(module.reactContext.currentActivity!!).observe((module.reactContext.currentActivity as AppCompatActivity),
                BiometricEventObserver(module, 2, token))
        }
    }


    /**
     * A null pass and an empty pass both give null to launchVendorScan, so "" never reaches the
     * controller. Every launchVendorScan call in this class passes false as the second argument.
     */
    fun getDevicePass(pass: String?) {
        if (pass != null && pass.isNotEmpty()) {
            BiometricDeviceController.getInstance().launchVendorScan(reactContext.currentActivity!!, false, this, pass)
        } else {
            BiometricDeviceController.getInstance().launchVendorScan(reactContext.currentActivity!!, false, this, null)
        }

    }


    /**
     * Uses the device's default time zone, with US digits. Replacing the space with T gives the
     * yyyy-MM-ddTHH:mm:ss shape.
     */
    private fun getbioMetricData(): PIDDataClass {
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val date = Date(System.currentTimeMillis())

        val timeStap: String? = df.format(date).toString().replace(" ", "T")
        return PIDDataClass(timeStap)
    }


    /**
     * Emits through RCTDeviceEventEmitter, so JavaScript receives params by listening for
     * eventName on the device event emitter.
     */
    fun sendAgentEvent(
        reactContext: ReactContext,
        eventName: String,
        params: WritableMap
    ) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }


    @ReactMethod
    fun getFingerPrintScannerData(consentGiven : Boolean,callback: Callback) {
        try {
            // Without an activity no scan starts, but consent is still stored below. Any exception
            // from the launch becomes the generic "Something went wrong!" event.
            if (reactContext.currentActivity != null) {
                BiometricDeviceController.getInstance().launchVendorScan(reactContext.currentActivity!!, false, this, null)
            }

                consentGivenBio = consentGiven

        } catch (e: Exception) {
            val params: WritableMap = Arguments.createMap()
            params.putString("eventProperty", "Something went wrong!")
            sendAgentEvent(reactContext, "sendCurrAccAUAInformation", params)


        }
    }

    /**
     * Only errorCode "0" counts as success. With "0" and a non-null pidBean, JavaScript gets
     * devicePid, deviceErrorMsg and consentGiven. Any other code sends only deviceErrorMsg. With
     * "0" and a null pidBean, the !! throws and the catch sends the generic event instead.
     */
    override fun sendData(pidBean: PIDDataClass?, errorCode: String, errorMessage: String?, errorFtype: String?) {

        try {
            BiometricDeviceController.getInstance()
            // The shared controller instance is cleared first, even if building the event below
            // throws.
            BiometricDeviceController.instance = null
            // Stored before the branch, so a failed scan replaces an earlier good result, possibly
            // with null.
            this.mPidBean = pidBean
            if (errorCode == "0") {
                val params: WritableMap = Arguments.createMap()
                params.putMap("devicePid", getFinalData(this.mPidBean!!))

                params.putString("deviceErrorMsg", errorMessage)
                params.putBoolean("consentGiven", consentGivenBio)
                sendAgentEvent(reactContext, "sendCurrAccAUAInformation", params)

            } else {

                val params: WritableMap = Arguments.createMap()
                params.putString("deviceErrorMsg", errorMessage)
                sendAgentEvent(reactContext, "sendCurrAccAUAInformation", params)


            }

        } catch (e: java.lang.Exception) {
            val params: WritableMap = Arguments.createMap()
            params.putString("eventProperty", "Something went wrong!")
            sendAgentEvent(reactContext, "sendCurrAccAUAInformation", params)
        }
    }

    /**
     * Copies each non-null PID field under its JavaScript key. bioAdharTimeStamp and
     * bioServiceCode are always put, and bioServiceCode is put even when serviceType is null. When
     * pidTs is null or empty, the current local time is used, in the same T-joined shape as
     * getbioMetricData.
     */
    private fun getFinalData(pidBean: PIDDataClass): WritableMap {
        val pidTS = if (!pidBean.pidTs.isNullOrEmpty()) {
            pidBean.pidTs
        } else {
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            val date = Date(System.currentTimeMillis())
            df.format(date).toString().replace(" ", "T")
        }
        val dataMap = HashMap<String, String?>()
        pidBean.registeredDeviceCode?.let { dataMap.put("regDeviceCode", pidBean.registeredDeviceCode) }
        pidBean.registeredDeviceModelID?.let { dataMap.put("regDeviceModelId", pidBean.registeredDeviceModelID) }
        pidBean.registeredDeviceProviderCode?.let { dataMap.put("regDeviceProviderCode", pidBean.registeredDeviceProviderCode) }
        pidBean.registeredDevicePublicKeyCertificate?.let { dataMap.put("regDevicePublicKeyCertificate", pidBean.registeredDevicePublicKeyCertificate) }
        pidBean.registeredDeviceServiceID?.let { dataMap.put("regDeviceServiceId", pidBean.registeredDeviceServiceID) }
        pidBean.registeredDeviceServiceVersion?.let { dataMap.put("regDeviceServiceVersion", pidBean.registeredDeviceServiceVersion) }
        pidBean.udc?.let { dataMap.put("regDeviceUniqueCode", pidBean.udc) }
        dataMap.put("bioAdharTimeStamp", pidTS)
        pidBean.pid?.let { dataMap.put("biometricData", pidBean.pid) }
        pidBean.ci?.let { dataMap.put("bioCertificateIdentifier", pidBean.ci) }
        pidBean.hmac?.let { dataMap.put("bioHMC", pidBean.hmac) }
        dataMap.put("bioServiceCode", pidBean.serviceType)
        pidBean.skey?.let { dataMap.put("bioSkey", pidBean.skey) }

        // Keys are looked up by name on the JavaScript side, so the unordered HashMap iteration
        // does not matter.
        val writableMap: WritableMap = WritableNativeMap()
        for ((key, value) in dataMap) {
            writableMap.putString(key, value)
        }

        return writableMap
    }


    @ReactMethod
    fun getFingerPrintsData(callback: Callback) {
        // Builds from the last captured mPidBean, or from a fresh PIDDataClass stamped with the
        // current time when none is stored.
        callback.invoke(getFinalData(mPidBean ?: getbioMetricData()))
    }

    /**
     * Ignores isboolean and always returns the same fixed string.
     */
    @ReactMethod
    fun getBioMetricToast(isboolean: Boolean, callback: Callback) {
        callback.invoke("You call BioMetric ")
    }

    @ReactMethod
    fun isValidGSTNumber(pan: String, gst: String, callback: Callback) {
        // Strings shorter than 15 characters are rejected here. Longer ones fail at matches(),
        // since the pattern covers exactly 15 characters.
        if (gst.isEmpty() || gst.length < 15) {
            callback.invoke(false)
            return
        }

        // Upper-casing lets lowercase input match. pan is upper-cased when compared.
        val gst = gst.uppercase();

        // Two digits, five letters, four digits, one letter, then three alphanumerics, 15
        // characters in all. Because of the upper-casing above, the a-z range in the last group
        // never matches anything.
        val regex =
            "[0-9]{2}[A-Z]{5}[0-9]{4}" + "[A-Z]{1}[a-zA-Z0-9]{3}";

        val p = Pattern.compile(regex)

        val m: Matcher = p.matcher(gst)

        if (m.matches()) {
            // For 27ABCDE1234F1Z5 this gives ABCDE1234F. The check is equality, so pan must be
            // exactly these ten characters.
            val pan1 = gst.substring(2, 12) //substring from index 2 to index 11

            if (pan1 != pan.uppercase()) {
                callback.invoke(false)
            } else {
                callback.invoke(true)
            }
        } else {
            callback.invoke(false)
        }
    }

}
