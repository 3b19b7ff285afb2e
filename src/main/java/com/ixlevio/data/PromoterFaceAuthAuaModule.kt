/*
 * Connects a face capture library to React Native JavaScript. JS calls a @ReactMethod to pick the
 * build environment, then either opens the store page or starts a capture. The library later calls
 * onFaceDataResult, because this module is passed to it as the FaceDataInterface listener. That
 * callback turns the capture response into string maps and sends them to JS as one device event.
 * Each new result overwrites the response kept in mPidBean.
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

class PromoterFaceAuthAuaModule(val reactContext:ReactApplicationContext):ReactContextBaseJavaModule(), FaceDataInterface {
    /**
     * getName returns this value, so JS finds the module under this exact name.
     */
    private var modulename="PromoterFaceAuthAUA"
    /**
     * Set to every response that arrives, null ones included, and read only inside
     * onFaceDataResult.
     */
    private var mPidBean:CaptureResponse?=null

    override fun getName(): String {
        return modulename
    }

    /**
     * Does nothing while no Activity is current. envType must match a BuildType constant name
     * exactly, because Enum.valueOf throws IllegalArgumentException for any other string. The
     * build type is set before openAppStore is called.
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
     * Follows the same Activity check and envType rule as checkFaceRdServiceInstallation. The
     * capture result comes back later, through onFaceDataResult on this module.
     */
    @ReactMethod
    fun initiateAUAFaceRdServiceSession(envType:String, callback: Callback) {
        if (reactContext.currentActivity != null) {
            FaceAuthManager.getInstance()
                .setBuildTypeCode(reactContext.currentActivity!!, BuildType.valueOf(envType))
            FaceAuthManager.getInstance().startFaceAuth(reactContext.currentActivity!!, false, true, this@PromoterFaceAuthAuaModule)
        }
    }

    /**
     * errorCode decides which maps are sent. Code 0 sends devicePid and the custom options, the
     * listed codes send neither, and any other code sends only the custom options. For example,
     * code 850 emits just faceAuthErrMsg and faceAuthErrCode "850", while code 5 also reads
     * custOpts from the response.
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
                    // Both helpers dereference the response with !!, so a null response with code
                    // 0 throws NullPointerException before any event is emitted.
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
                864 -> {

            }else->{
            // Unlisted nonzero codes still expect a non-null response that carries custOpts.
            custOpsData = getCustOpsData(captureResponse!!)


        }
        }



        // errorMessage is passed as given and may be null. The code goes out as a string, so 0
        // reaches JS as "0".
        params.putString("faceAuthErrMsg", errorMessage)
        params.putString("faceAuthErrCode", errorCode.toString())
        if (devicePid != null) {
            params.putMap("devicePid", devicePid)
        }
        if (custOpsData != null) {
            // JS listeners must read this exact key spelling.
            params.putMap("cusOpsDat", custOpsData)
        }

        // Every result, success or failure, reaches JS only through this event name.
        sendEvent(reactContext, "sendPromoterFaceAuthAUAInformation", params)
    }

    /**
     * Copies each field from the response's data, deviceInfo, skey and resp objects under its own
     * key, but only when the field is non-null. It then adds a timestamp and moves the HashMap
     * into a WritableMap one entry at a time. The nested objects are read without null checks.
     */
    private fun getFinalData(pidBean: CaptureResponse): WritableMap {
        // Formats local device time without zone or milliseconds, and Locale.US keeps the digits
        // ASCII. Swapping the single space for "T" gives the form yyyy-MM-ddTHH:mm:ss.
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
        // errCode, fCount and fType are turned into strings here; for example, fCount 1 becomes
        // "1".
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
        // This key is set unconditionally, so the map always holds at least one entry.
        devicePid["bioAdharTimeStamp"] = currentTimeStamp



        // Every value goes in through putString, so JS receives only strings. HashMap order is
        // lost, which keyed access doesn't need.
        val params: WritableMap = WritableNativeMap()
        val iterator = devicePid.entries.iterator()
        while (iterator.hasNext()) {
            val pair = iterator.next() as Map.Entry<*, *>
            params.putString(pair.key as String, pair.value as String)
        }
        return params
    }
    /**
     * Copies each name/value pair from custOpts into the map. A repeated name overwrites the
     * earlier value, and an empty list gives an empty map that is still sent. The method always
     * returns a map.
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
     * Emits through the RCTDeviceEventEmitter JS module. In this class, only onFaceDataResult
     * calls it.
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
     * This FaceDataInterface member has an empty body, so log calls from the library have no
     * effect.
     */
    override fun logFirebaseEvent(eventName: String, bundle: Bundle) {
    }
}
