/*
 * Bridges a fingerprint scanning device and a GST number check to React Native JavaScript. JS
 * starts device detection or a vendor scan, and the module passes itself as the listener, so
 * sendData receives the outcome, stores it and emits it as a sendAgentInformation event. That
 * event carries the consent flag saved when the scan was started. getFinalData flattens a stored
 * or timestamp-only PIDDataClass into string pairs, which getFingerPrintsData also returns on
 * demand through its callback. The consent flag and the stored scan are shared state, so a later
 * call reads whatever the last scan or request left there.
 */
package com.ixlevio.data

import androidx.appcompat.app.AppCompatActivity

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

import biometric.device.BiometricDataListener
import biometric.device.BiometricDeviceController
import app.sendmoney.BiometricEventObserver

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class NewAgentBioMetricModule(val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(), BiometricDataListener {

    /**
     * Returned by getName; JS calls reach this module under this name.
     */
    private var modulename: String = "NewAgentBioMetric"
    lateinit var deviceSerialNumber: String
    private var mPidBean: PIDDataClass? = null
    /**
     * Written by the scan-starting calls and read by sendData, so the event reports the consent
     * passed with the most recent start request.
     */
    private var consentGivenBio: Boolean = false;


    override fun getName(): String = modulename

    @ReactMethod
    fun getBioMetricToast(isboolean: Boolean, callback: Callback) {
        // Always answers with the same fixed string; isboolean is not read.
        callback.invoke("You call BioMetric ")
    }

    @ReactMethod
    fun isValidGSTNumber(pan: String, gst: String, callback: Callback) {
        // A GST number has exactly 15 characters
        if (gst.isEmpty() || gst.length < 15) {
            callback.invoke(false);
            return
        }
        // Upper-casing first lets lower-case letters pass the letter groups. The pattern needs 2
        // digits, 5 letters, 4 digits, 1 letter and 3 alphanumerics, 15 characters in all, and
        // matches() must cover the whole string, so longer input fails too.
        val gstNumber = gst.uppercase()
        val mPattern: Pattern =
            Pattern.compile("[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[a-zA-Z0-9]{3}")
        val mMatcher: Matcher = mPattern.matcher(gstNumber)

        if (mMatcher.matches()) {
            // Takes the ten characters after the two-digit prefix. pan is upper-cased and must
            // equal them exactly.
            val substring: String = gstNumber.substring(2, 12);
            // A pan of any other content or length gives false; for a 15-character gst, indices 2
            // through 11 are compared.
            if (substring != pan.uppercase()) {
                callback.invoke(false);
            } else {
                callback.invoke(true)
            }
        } else {
            callback.invoke(false)
        }
    }

    @ReactMethod
    fun getFingerPrintScannerData(consentGiven: Boolean, callback: Callback) {
        try {
            // The consent flag is stored even when there is no activity and no scan starts. Any
            // exception from the controller is turned into a generic sendAgentInformation event
            // instead of reaching JS as an error.
            if (reactContext.currentActivity != null) {
                val deviceController = BiometricDeviceController.getInstance()
                deviceController.launchVendorScan(this.reactContext.currentActivity!!, false, this, null)
            }
            consentGivenBio = consentGiven
        }
        catch (e:Exception)
        {
            val params = Arguments.createMap()
            params.putString("eventProperty", "Something went wrong!")
            sendAgentEvent(reactContext,"sendAgentInformation",params)
        }
    }
    /**
     * Not a React method, so only native code can call it. A non-empty pass is forwarded to the
     * vendor scan, and null or empty launches it with null; a missing activity makes the !! throw.
     */
    fun getDevicePass(pass:String?) {

        if(pass != null && pass.isNotEmpty()) {
            val deviceController = BiometricDeviceController.getInstance()
            deviceController.launchVendorScan(
                reactContext.currentActivity!!,
                false,
                this,
                pass
            )
        } else {
            val deviceController = BiometricDeviceController.getInstance()
            deviceController.launchVendorScan(reactContext.currentActivity!!, false, this, null)
        }
    }
    @ReactMethod
    fun getNewBioMetricDetectDeviceAgent(consentGiven: Boolean, token: String, callback: Callback) {
        if (reactContext.currentActivity != null) {
            val deviceController = BiometricDeviceController.getInstance()
            // The controller is initialised with the activity and the PROD build type before
            // observation starts; observeDeviceAgent then runs on the UI thread.
            deviceController.initWithActivity(reactContext.currentActivity!!, BuildType.PROD);
            reactContext.currentActivity?.runOnUiThread {
                observeDeviceAgent(this, token)
            }
            consentGivenBio = consentGiven
        }
    }

    /**
     * Returns the map at once, built from the stored scan result, or from a PIDDataClass holding
     * only the current timestamp when none is stored; no scan takes place.
     */
    @ReactMethod
    fun getFingerPrintsData( callback: Callback) {
        val bioMetricData = mPidBean ?: getbioMetricData();
        val finalMap = getFinalData(bioMetricData)
        callback.invoke(finalMap)
    }
    /**
     * Formats the device clock as yyyy-MM-ddTHH:mm:ss in the default time zone and wraps it in a
     * new PIDDataClass; nothing is stored in mPidBean.
     */
    private fun getbioMetricData(): PIDDataClass {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val date:Date = Date(System.currentTimeMillis())
        val time = dateFormat.format(date).toString()
        val ts = time.replace(" ", "T")
        return PIDDataClass(ts)
    }
    private fun getFinalData(mPidBean: PIDDataClass): WritableMap {
        var pidTs : String
            // A stored, non-empty scan timestamp is kept; a null or empty one is replaced by the
            // current time in the same T-separated format.
            if(mPidBean.pidTs != null && mPidBean.pidTs!!.isNotEmpty()) {
                pidTs = mPidBean.pidTs!!
            } else {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                val date: Date = Date(System.currentTimeMillis())
                val time = dateFormat.format(date).toString()
                pidTs = time.replace(" ", "T")
            }
        // Values are nullable because serviceType is copied without a check; every other field is
        // added only when non-null, so those keys are absent rather than null.
        var map = HashMap<String, String?>()
        if (null != mPidBean.registeredDeviceCode) {
            map["regDeviceCode"] = mPidBean.registeredDeviceCode.toString()
        }
        if (null != mPidBean.registeredDeviceModelID) {
            map["regDeviceModelId"] = mPidBean.registeredDeviceModelID.toString()
        }
        if (null != mPidBean.registeredDeviceProviderCode) {
            map["regDeviceProviderCode"] = mPidBean.registeredDeviceProviderCode.toString()
        }
        if (null != mPidBean.registeredDevicePublicKeyCertificate) {
            map["regDevicePublicKeyCertificate"] = mPidBean.registeredDevicePublicKeyCertificate.toString()
        }
        if (null != mPidBean.registeredDeviceServiceID) {
            map["regDeviceServiceId"] = mPidBean.registeredDeviceServiceID.toString()
        }
        if (null != mPidBean.registeredDeviceServiceVersion) {
            map["regDeviceServiceVersion"] = mPidBean.registeredDeviceServiceVersion.toString()
        }
        if (null != mPidBean.udc) {
            map["regDeviceUniqueCode"] = mPidBean.udc.toString()
        }
        // This key and bioServiceCode are the only keys always present, whatever the source object
        // holds.
        map["bioAdharTimeStamp"] = pidTs

        if (null != mPidBean.pid) {
            map["biometricData"] = mPidBean.pid.toString()
        }
        if (null != mPidBean.ci) {
            map["bioCertificateIdentifier"] = mPidBean.ci.toString()
        }
        if (null != mPidBean.hmac) {
            map["bioHMC"] = mPidBean.hmac.toString()
        }
        map["bioServiceCode"] = mPidBean.serviceType
        if (null != mPidBean.skey) {
            map["bioSkey"] = mPidBean.skey.toString()
        }
        val innerParams = WritableNativeMap()
        for ((key, value) in map) {
            innerParams.putString(key, value)
        }
        return innerParams
    }

    override fun sendData(pidBean: PIDDataClass?, errorCode: String, errorMessage: String?, errorFtype: String?) {
        try
        {
            // The controller's instance field is set to null on every result, success or failure,
            // before the payload is built.
            BiometricDeviceController.getInstance()
            BiometricDeviceController.instance = null
            // The result is stored even on failure, so a later getFingerPrintsData call maps this
            // value, or a timestamp-only object if it is null.
            mPidBean = pidBean
            if (errorCode == "0") {
                // A success code with a null pidBean throws here and is caught below, which turns
                // it into the generic error event.
                val finalMap = getFinalData(mPidBean!!)
                val params = Arguments.createMap()
                params.putMap("devicePid", finalMap)
                params.putString("deviceErrorMsg", errorMessage)
                params.putBoolean("consentGiven", consentGivenBio)

                sendAgentEvent(reactContext, "sendAgentInformation", params)
            } else {
                // Failures send only deviceErrorMsg, so JS gets neither devicePid nor consentGiven
                // on this path.
                val params = Arguments.createMap()
                params.putString("deviceErrorMsg", errorMessage)
                sendAgentEvent(reactContext, "sendAgentInformation", params)
            }
        } catch (e:Exception)
        {
            // Exceptions from clearing the controller or building the map end up here; JS then
            // receives eventProperty instead of deviceErrorMsg, so it must check both keys.
            val params = Arguments.createMap()
            params.putString("eventProperty", "Something went wrong!")
            sendAgentEvent(reactContext, "sendAgentInformation", params)
        }

    }
    /**
     * Emits params through RCTDeviceEventEmitter under eventName; every outcome in this module
     * uses sendAgentInformation.
     */
    fun sendAgentEvent(reactContext: ReactContext, eventName: String, params: WritableMap) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }

    companion object {
        /**
         * Starts a scan on the shared controller and observes the returned event stream with the
         * current activity as owner, handing events to a BiometricEventObserver built with the
         * module and token. The cast throws ClassCastException if the activity is not an
         * AppCompatActivity, and the !! throws when there is none.
         */
        fun observeDeviceAgent(module: NewAgentBioMetricModule, token: String) {
            val deviceController = BiometricDeviceController.getInstance()
            val eventLiveData = deviceController.startScan(module.reactContext.currentActivity!!)
            eventLiveData.observe(
                module.reactContext.currentActivity as AppCompatActivity
                , BiometricEventObserver(module, 1,token)
            )
        }
    }
}
