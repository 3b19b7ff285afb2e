/*
 * Starts face authentication through FaceAuthManager from React Native and returns the outcome to
 * JavaScript as "sendCurrAccFaceAuthAUAInformation" events rather than through the passed
 * callbacks. The module registers itself as the FaceDataInterface, so the manager calls
 * onFaceDataResult when capture ends. That method stores the response in mPidBean, builds a
 * payload according to the error code and emits it. getFinalData flattens the response's present
 * fields into one string map, and getCustOpsData turns its custom options into another.
 */
package com.ixlevio.data

import android.os.Bundle
import com.garnerex.core.faceauth.model.CaptureResponse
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
import app.faceauth.FaceAuthManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The no-argument superclass constructor is used, so every context access here goes through the
 * reactContext property.
 */
class CurrAccFaceAuthAuaModule(val reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(), FaceDataInterface {
    private var modulename: String = "CurrAccAuaFaceAuth"
    /**
     * Holds the latest capture response, including null when the manager reports none; it is
     * overwritten at the start of each result.
     */
    private var mPidBean: com.garnerex.core.faceauth.model.CaptureResponse? = null


    override fun getName(): String {
        return modulename
    }

    /**
     * Each custom option name becomes a key holding its value; if a name repeats, the last value
     * wins.
     */
    private fun getCustOpsData(pidBean: com.garnerex.core.faceauth.model.CaptureResponse): WritableMap {
        val pidOptionList = pidBean.custOpts.nameValues
        val result = WritableNativeMap()
        for (i in pidOptionList.indices) {
            result.putString(pidOptionList[i].name, pidOptionList[i].value)
        }
        return result
    }

    /**
     * Nullable fields are copied only when present, under short keys such as dType and sCi; the
     * error code, count and type are always added as text.
     */
    private fun getFinalData(pidBean: com.garnerex.core.faceauth.model.CaptureResponse): WritableMap {
        val map = HashMap<String, String>()
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val ts = System.currentTimeMillis()
        // Local time with the space replaced by T, giving a shape like yyyy-MM-ddTHH:mm:ss with no
        // zone.
        val timeStamp = sdf.format(Date(ts)).toString().replace(" ", "T")

        if (pidBean.hmac != null) {
            map["hmac"] = pidBean.hmac!!
        }
        if (pidBean.data.type != null) {
            map["dType"] = pidBean.data.type!!
        }
        if (pidBean.data.value != null) {
            map["dValue"] = pidBean.data.value!!
        }
        if (pidBean.deviceInfo.dc != null) {
            map["dc"] = pidBean.deviceInfo.dc!!
        }
        if (pidBean.deviceInfo.dpId != null) {
            map["dpId"] = pidBean.deviceInfo.dpId!!
        }
        if (pidBean.deviceInfo.mc != null) {
            map["mc"] = pidBean.deviceInfo.mc!!
        }
        if (pidBean.deviceInfo.mi != null) {
            map["mi"] = pidBean.deviceInfo.mi!!
        }
        if (pidBean.deviceInfo.rdsId != null) {
            map["rdsId"] = pidBean.deviceInfo.rdsId!!
        }
        if (pidBean.deviceInfo.rdsVer != null) {
            map["rdsVer"] = pidBean.deviceInfo.rdsVer!!
        }
        if (pidBean.skey.ci != null) {
            map["sCi"] = pidBean.skey.ci!!
        }
        if (pidBean.skey.value != null) {
            map["sValue"] = pidBean.skey.value!!
        }
        if (pidBean.resp.errCode.toString() != null) {
            map["errCode"] = pidBean.resp.errCode.toString()
        }
        if (pidBean.resp.errInfo != null) {
            map["errInfo"] = pidBean.resp.errInfo!!
        }
        if (pidBean.resp.fCount.toString() != null) {
            map["fCount"] = pidBean.resp.fCount.toString()
        }
        if (pidBean.resp.fType.toString() != null) {
            map["fType"] = pidBean.resp.fType.toString()
        }
        // Added on every call, so the result always holds at least this key.
        map["bioAdharTimeStamp"] = timeStamp

        val result = WritableNativeMap()
        // HashMap iteration order is unspecified, so the key order sent to JS is not fixed.
        for ((key, value) in map) {
            result.putString(key, value)
        }
        return result
    }

    fun sendEvent(reactContext: ReactContext, eventName: String, params: WritableMap) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(eventName, params)

    }

    @ReactMethod
    fun getFaceAuthCaAUA(envType:String,callback: Callback) {
        // With no current activity, nothing starts and no event follows.
        if (reactContext.getCurrentActivity() != null) {
            FaceAuthManager.getInstance().setBuildTypeCode(reactContext.getCurrentActivity()!!,
                BuildType.valueOf(envType))
            FaceAuthManager.getInstance().startFaceAuth(reactContext.getCurrentActivity()!!, false, true,
                this)
        }
    }

    @ReactMethod
    fun getFaceAuthAppInstall(envType:String,callback: Callback) {
        if (reactContext.getCurrentActivity() != null) {
            FaceAuthManager.getInstance().setBuildTypeCode(reactContext.getCurrentActivity()!!,
                BuildType.valueOf(envType))
            // Opens the store page for the face-capture app after setting the build type the same
            // way as getFaceAuthCaAUA.
            FaceAuthManager.openAppStore(reactContext.getCurrentActivity()!!)
        }
    }

    override fun onFaceDataResult(captureResponse: com.garnerex.core.faceauth.model.CaptureResponse?, errorCode: Int, errorMessage: String?) {
        mPidBean = captureResponse
        // Code 0 is the only case that sends device data (devicePid) along with the options; it
        // dereferences captureResponse, so a null response here throws.
        when (errorCode) {
            0 -> {
                val devicePid = getFinalData(captureResponse!!)
                val cusOpsDat = getCustOpsData(mPidBean!!)

                val params = Arguments.createMap()
                params.putString("faceAuthErrMsg", errorMessage)
                params.putString("faceAuthErrCode", errorCode.toString())
                params.putMap("devicePid", devicePid)
                params.putMap("cusOpsDat", cusOpsDat)
                sendEvent(reactContext, "sendCurrAccFaceAuthAUAInformation", params)
                return
            }
            in 860..864 -> {
                val params = Arguments.createMap()
                params.putString("faceAuthErrMsg", errorMessage)
                params.putString("faceAuthErrCode", errorCode.toString())
                sendEvent(reactContext, "sendCurrAccFaceAuthAUAInformation", params)
                return
            }
            -1, 103, 850, 880, 881 -> {
                val params = Arguments.createMap()
                params.putString("faceAuthErrMsg", errorMessage)
                params.putString("faceAuthErrCode", errorCode.toString())
                sendEvent(reactContext, "sendCurrAccFaceAuthAUAInformation", params)
            }

            else -> {
                // Any other code also sends the custom options, so it needs a non-null
                // captureResponse.
                val cusOpsDat = getCustOpsData(captureResponse!!)

                val params = Arguments.createMap()
                params.putString("faceAuthErrMsg", errorMessage)
                params.putString("faceAuthErrCode", errorCode.toString())
                params.putMap("cusOpsDat", cusOpsDat)
                sendEvent(reactContext, "sendCurrAccFaceAuthAUAInformation", params)
                return
            }
        }
    }
    /**
     * Required by FaceDataInterface; events passed here are not recorded.
     */
    override fun logFirebaseEvent(eventName: String, bundle: Bundle) {
    }
}
