/*
 * Works like the current-account module but also carries an Aadhaar number and an app type, and
 * reports on the "sendInformation" event. getNewBioMetricDetectDevice initializes
 * BiometricDeviceController, stores the caller's values, and observes startScan on the UI thread
 * through a BiometricEventObserver built with this module and the token. getDevicePass or
 * getFingerPrintScannerData launch the vendor scan with this module as listener. sendData then
 * emits the PID map together with the stored aadharNumBio, consentGivenBio and mAppType, or only
 * the error message. The three stored fields persist between calls, so each success event reports
 * whatever the most recent entry call set.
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
class NewBioMetricModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(),
    BiometricDataListener {
    private var modulename: String = "NewBioMetric"
    /**
     * Set by both entry methods and sent as aadharNumber only on success. It stays null until an
     * entry method has run with an activity or through getFingerPrintScannerData.
     */
    private var aadharNumBio: String? = null
    private var consentGivenBio: Boolean = false
    lateinit var deviceSerialNumber: String
    /**
     * Replaced on every sendData call, including with null after a failure; getFingerPrintsData
     * falls back when it is null.
     */
    private var mPidBean: PIDDataClass? = null
    /**
     * Sent back unchanged as appType in the success event.
     */
    private var mAppType: String? = null

    override fun getName(): String {
        return modulename
     }

    @ReactMethod
    fun getNewBioMetricDetectDevice(aadharNum :String, consentGiven :Boolean,appType:String,token:String, callback: Callback){
        // Without a current activity, none of the three values are stored and the callback is not
        // invoked.
        if (reactContext.currentActivity != null) {
            BiometricDeviceController.getInstance().initWithActivity(reactContext.currentActivity!!,BuildType.PROD)

            // Posted to the UI thread. The observer's lifecycle owner is the current activity cast
            // to AppCompatActivity.
            reactContext.currentActivity?.runOnUiThread {
                runDeviceDetection(this,token)
            }
            aadharNumBio=aadharNum
            consentGivenBio=consentGiven
            mAppType=appType

        }
    }

    companion object {
        /**
         * currentActivity is read again when this runs, not when the request arrived.
         */
        fun runDeviceDetection(module: NewBioMetricModule, token: String) {
            observeDeviceDetection(module, token)
        }
        private fun observeDeviceDetection(module: NewBioMetricModule, token: String) {
            BiometricDeviceController.getInstance().startScan(module.reactContext.currentActivity!!).observe((module.reactContext.currentActivity as AppCompatActivity),
                BiometricEventObserver(module, 3, token))
        }
    }


    /**
     * Null and empty passes both reach launchVendorScan as null. Every launchVendorScan call in
     * this class passes true as the second argument, where the current-account module passes
     * false.
     */
    fun getDevicePass(pass: String?) {
        if (pass != null && pass.isNotEmpty()) {
            BiometricDeviceController.getInstance().launchVendorScan(reactContext.currentActivity!!, true, this, pass)
        } else {
            BiometricDeviceController.getInstance().launchVendorScan(reactContext.currentActivity!!, true, this, null)

        }

    }


    /**
     * Uses the default time zone, with US digits. The space becomes T, giving yyyy-MM-ddTHH:mm:ss.
     */
    private fun getbioMetricData(): PIDDataClass {
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val date = Date(System.currentTimeMillis())

        val timeStap: String? = df.format(date).toString().replace(" ", "T")
       return PIDDataClass(timeStap)
    }


        /**
         * Emits through RCTDeviceEventEmitter, so JavaScript listeners on eventName receive the
         * params map.
         */
        fun sendEvent(
            reactContext: ReactContext,
            eventName: String,
            params: WritableMap
        ) {
            reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(eventName, params)
        }


    @ReactMethod
    fun getFingerPrintScannerData(aadharNum :String, consentGiven :Boolean,appType:String, callback: Callback) {
        try {
            // With no activity the scan is skipped, yet the Aadhaar number, consent and app type
            // are still stored. A launch exception becomes a generic "Something went wrong!"
            // event.
            if (reactContext.currentActivity != null) {

                BiometricDeviceController.getInstance().launchVendorScan(reactContext.currentActivity!!, true, this,null)
            }

            aadharNumBio=aadharNum
            consentGivenBio=consentGiven
            mAppType=appType

        } catch (e: Exception) {
            val params: WritableMap = Arguments.createMap()
            params.putString("eventProperty", "Something went wrong!")
            sendEvent(reactContext, "sendInformation", params)

       }
    }

    /**
     * errorCode "0" is the only success path: the PID map plus aadharNumber, deviceErrorMsg,
     * consentGiven and appType. Any other code sends only deviceErrorMsg. If pidBean is null with
     * code "0", the !! throws and the catch sends the generic event.
     */
    override fun sendData(pidBean: PIDDataClass?, errorCode: String, errorMessage: String?, errorFtype: String?) {

        try {
            BiometricDeviceController.getInstance()
            // The shared controller instance is cleared first, even if building the event throws.
            BiometricDeviceController.instance = null
            // Assigned before the branch, so an error result also replaces the stored bean.
            this.mPidBean=pidBean
            if(errorCode=="0") {
                val params: WritableMap = Arguments.createMap()
                params.putMap("devicePid", getFinalData( this.mPidBean!!))

                    params.putString("aadharNumber",aadharNumBio)
                params.putString("deviceErrorMsg",errorMessage)
                params.putBoolean("consentGiven",consentGivenBio)
                params.putString("appType",mAppType)
                    sendEvent(reactContext, "sendInformation", params)

        }else{

                val params: WritableMap = Arguments.createMap()
                params.putString("deviceErrorMsg",errorMessage)
                sendEvent(reactContext, "sendInformation", params)


            }

    }catch (e:java.lang.Exception){
            val params: WritableMap = Arguments.createMap()
            params.putString("eventProperty", "Something went wrong!")
            sendEvent(reactContext, "sendInformation", params)
        }
    }

    /**
     * Only non-null PID fields are copied. bioAdharTimeStamp is always present, falling back to
     * the current local time in yyyy-MM-ddTHH:mm:ss form when pidTs is null or empty.
     * bioServiceCode is always put, even as null.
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

        // Each entry becomes a string in the map sent to JavaScript; order is irrelevant because
        // keys are read by name.
        val writableMap: WritableMap = WritableNativeMap()
        for ((key, value) in dataMap) {
            writableMap.putString(key, value)
        }

        return writableMap
    }


    @ReactMethod
    fun getFingerPrintsData(callback: Callback) {
        // Builds from mPidBean, or from a new PIDDataClass stamped with the current time when no scan result is stored.
        callback.invoke(getFinalData(mPidBean ?: getbioMetricData()))
    }

    /**
     * Returns a fixed string regardless of isboolean.
     */
    @ReactMethod
    fun getBioMetricToast(isboolean: Boolean, callback: Callback) {
        callback.invoke("You call BioMetric ")
    }

    @ReactMethod
    fun isValidGSTNumber(pan: String, gst: String, callback: Callback) {
        // Anything under 15 characters fails here. Longer input fails at matches(), because the
        // whole string must fit the 15-character pattern.
        if (gst.isEmpty() || gst.length < 15) {
            callback.invoke(false)
            return
        }

        // Lowercase GST input is accepted by upper-casing it. pan is upper-cased when compared.
        val gst = gst.uppercase();

        // Two digits, five letters, four digits, a letter and three alphanumerics. After
        // upper-casing, the lowercase range in the last group is never used.
        val regex =
            "[0-9]{2}[A-Z]{5}[0-9]{4}" + "[A-Z]{1}[a-zA-Z0-9]{3}";

        val p = Pattern.compile(regex)

        val m: Matcher = p.matcher(gst)

        if (m.matches()) {
            // For 27ABCDE1234F1Z5 this gives ABCDE1234F. It must equal pan exactly.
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
