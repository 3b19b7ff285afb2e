/*
 * Connects a face capture library to React Native JavaScript, and adds an aadharNumber taken from
 * JS to the success data. JS first calls initiateKUAFaceRdServiceSession, which stores the number
 * and starts a capture with this module as the FaceDataInterface listener. The library later calls
 * onFaceDataResult, which turns the response into string maps and emits them as one device event.
 * The stored number and mPidBean are plain fields that each call overwrites.
 */
package com.ixlevio.data

import android.os.Bundle

import app.faceauth.FaceAuthManager
import com.garnerex.core.faceauth.model.CaptureResponse
import com.garnerex.core.faceauth.model.NameValue
import com.garnerex.core.faceauth.model.interfaces.FaceDataInterface
import com.garnerex.core.faceauth.utils.BuildType
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.DeviceEventManagerModule

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PromoterFaceAuthKuaModule(val reactContext:ReactApplicationContext):ReactContextBaseJavaModule(), FaceDataInterface {
    /**
     * getName returns this value, so JS finds the module under this exact name.
     */
    private var modulename="PromoterFaceAuthKUA"
    /**
     * Overwritten by every response, null ones included, and read only in onFaceDataResult.
     */
    private var mPidBean:CaptureResponse?=null
    /**
     * Every initiate call sets this, even when no Activity is current, and nothing clears it. A
     * result therefore carries the number from the most recent call.
     */
    private var aadharNumber:String?=null

    override fun getName(): String {
        return modulename
    }

    /**
     * Does nothing without a current Activity. envType must equal a BuildType constant name, or
     * Enum.valueOf throws IllegalArgumentException.
     */
    @ReactMethod
    fun checkFaceRdServiceInstallation(envType:String ,callback: Callback) {
        if (reactContext.currentActivity != null) {
            FaceAuthManager.getInstance()
                .setBuildTypeCode(reactContext.currentActivity!!, BuildType.valueOf(envType))
            FaceAuthManager.openAppStore(reactContext.currentActivity!!)
        }

    }

    /**
     * The number is saved before the Activity check, so it changes even when no capture starts.
     */
    @ReactMethod
    fun initiateKUAFaceRdServiceSession(envType:String, aadharNumber:String, callback: Callback) {
        this.aadharNumber=aadharNumber
        if (reactContext.currentActivity != null) {
            FaceAuthManager.getInstance()
                .setBuildTypeCode(reactContext.currentActivity!!, BuildType.valueOf(envType))
            // This is the same call as in the Aua module, except that the second argument is true
            // here.
            FaceAuthManager.getInstance().startFaceAuth(reactContext.currentActivity!!, true, true, this@PromoterFaceAuthKuaModule)
        }
    }
    /**
     * Code 0 sends devicePid and the custom options, the listed codes send only the code and
     * message, and other codes also send the custom options. For example, code 862 emits
     * faceAuthErrMsg and faceAuthErrCode "862" only.
     */
    override fun onFaceDataResult(
        captureResponse: CaptureResponse?,
        errorCode: Int,
        errorMessage: String?
    ) {

        mPidBean=captureResponse;
        val params = Arguments.createMap()
        var devicePid: WritableMap? = null
        var custOpsData: WritableMap? = null

        when(errorCode) {
            0 -> {
                    // With code 0, a null response makes !! throw NullPointerException, and no
                    // event is sent.
                    devicePid=getFinalData(captureResponse!!)
                    custOpsData=getCustOpsData(mPidBean!!)
            }

                // only the error code and message are sent for these
                -1,
                103,
                850,
                880,
                881,
                860,
                861,
                        862,
                        863,
                        864-> {

            }else->{
            // Any unlisted nonzero code needs a non-null response that has custOpts.
            custOpsData = getCustOpsData(captureResponse!!)


        }
        }



        // errorMessage may be null. errorCode is sent as a string, so 0 arrives as "0".
        params.putString("faceAuthErrMsg", errorMessage)
        params.putString("faceAuthErrCode", errorCode.toString())
        if (devicePid != null) {
            params.putMap("devicePid", devicePid)
        }
        if (custOpsData != null) {
            params.putMap("cusOpsDat", custOpsData)
        }

        // This event name is the only way results reach JS.
        sendEvent(reactContext, "sendPromoterFaceAuthKUAInformation", params)
    }

    /**
     * Copies each non-null field of the nested response objects under its key, then adds a
     * timestamp and the stored number. Finally it converts the HashMap into a WritableMap of
     * strings.
     */
    private fun getFinalData(pidBean: CaptureResponse): WritableMap {
        // Device-local time with no zone or milliseconds. Replacing the space gives
        // yyyy-MM-ddTHH:mm:ss.
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val currentTimeStamp: String = sdf.format(Date(System.currentTimeMillis())).toString()
            .replace(" ", "T")

        val hmac = pidBean.hmac
        val type = pidBean.data.type
        val value = pidBean.data.value
        val dc = pidBean.deviceInfo.dc
        val dpId = pidBean.deviceInfo.dpId
        val mc = pidBean.deviceInfo.mc
        val mi = pidBean.deviceInfo.mi
        val rdsId = pidBean.deviceInfo.rdsId
        val rdsVer = pidBean.deviceInfo.rdsVer
        val ci = pidBean.skey.ci
        val skeyValue = pidBean.skey.value
        // These three values become strings; for example, fType 0 becomes "0".
        val faceAuthErrCode = pidBean.resp.errCode.toString()
        val faceAuthErrMsg = pidBean.resp.errInfo
        val fCount = pidBean.resp.fCount.toString()
        val fType = pidBean.resp.fType.toString()

        val devicePid: HashMap<String, String> = HashMap()

        if (hmac != null) {
            devicePid["hmac"] = hmac

        }
        if (type != null) {
            devicePid["dType"] = type

        }
        if (value != null) {
            devicePid["dValue"] = value
        }
        if (dc != null) {
            devicePid["dc"] = dc
        }
        if (dpId != null) {
            devicePid["dpId"] = dpId
        }
        if (mc != null) {
            devicePid["mc"] = mc
        }
        if (mi != null) {
            devicePid["mi"] = mi
        }
        if (rdsId != null) {
            devicePid["rdsId"] = rdsId
        }
        if (rdsVer != null) {
            devicePid["rdsVer"] = rdsVer
        }
        if (ci != null) {
            devicePid["sCi"] = ci
        }
        if (skeyValue != null) {
            devicePid["sValue"] = skeyValue
        }
        if (faceAuthErrCode != null) {
            devicePid["errCode"] = faceAuthErrCode
        }
        if (faceAuthErrMsg != null) {
            devicePid["errInfo"] = faceAuthErrMsg
        }
        if (fCount != null) {
            devicePid["fCount"] = fCount
        }
        if (fType != null) {
            devicePid["fType"] = fType
        }
        devicePid["bioAdharTimeStamp"] = currentTimeStamp
        // !! is needed because a mutable property can't be smart-cast after the null check. If no
        // session has set the number, the key is left out.
        if (aadharNumber != null) {
            devicePid["aadharNumber"] = aadharNumber!!
        }


        // Values go in through putString, so JS receives strings only, in no fixed order.
        val params: WritableMap = WritableNativeMap()
        val iterator = devicePid.entries.iterator()
        while (iterator.hasNext()) {
            val pair = iterator.next() as Map.Entry<*, *>
            params.putString(pair.key as String, pair.value as String)
        }
        return params
    }

    /**
     * Turns custOpts pairs into a map. For a repeated name the last value wins, and an empty list
     * gives an empty map that is still sent.
     */
    private fun getCustOpsData(pidBean: CaptureResponse) : WritableMap? {
        val custOpsData: List<NameValue> = pidBean.custOpts.nameValues
        val mWriteMap: WritableMap = WritableNativeMap()
        for (nameValue in custOpsData) {
            mWriteMap.putString(nameValue.name, nameValue.value)
        }
        return mWriteMap
    }

    /**
     * Emits through RCTDeviceEventEmitter. In this class, only onFaceDataResult calls it.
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

    /**
     * This FaceDataInterface member has an empty body, so the library's log calls have no effect.
     */
    override fun logFirebaseEvent(eventName: String, bundle: Bundle) {

    }
}
