/*
 * Bridges a face-authentication capture library to React Native JavaScript. JS calls start a
 * capture or open the app store, and results come back as device events rather than through the
 * passed callbacks. The module registers itself as the capture listener, so onFaceDataResult
 * receives every outcome and picks one of three payload shapes by error code. getFinalData
 * flattens the capture response into string pairs with a generated timestamp, and getCustOpsData
 * copies the response's custom name/value options. All payloads go out through sendEvent under one
 * event name, so JS must tell outcomes apart by faceAuthErrCode and by which maps are present.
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

class CurrAccFaceAuthKuaModule(val reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(), FaceDataInterface {

    /**
     * Returned by getName, so JavaScript reaches this module under this name; changing it breaks
     * every JS call site.
     */
    private var modulename: String = "CurrAccKuaFaceAuth"
    /**
     * Holds the latest response handed to onFaceDataResult, null included; each result overwrites
     * it.
     */
    private var mPidBean: CaptureResponse? = null

    override fun getName(): String = modulename

    @ReactMethod
    fun getFaceAuthCAKUA(envType: String, callback: Callback) {
        // With no current activity the call does nothing: neither the callback nor any event
        // fires, so JS gets no reply.
        if (reactContext.currentActivity != null) {
            // The build type is set before startFaceAuth, and BuildType.valueOf needs envType to
            // match a constant name exactly, case included.
            FaceAuthManager.getInstance().setBuildTypeCode(reactContext.currentActivity!!, BuildType.valueOf(envType))
            // Passing this as the listener routes the outcome to onFaceDataResult, which answers
            // through the sendCurrAccFaceAuthKUAInformation event.
            FaceAuthManager.getInstance().startFaceAuth(reactContext.currentActivity!!, true, true, this)
        }
    }

    @ReactMethod
    fun getFaceAuthAppInstall(envType: String, callback: Callback) {
        if (reactContext.currentActivity != null) {
            FaceAuthManager.getInstance().setBuildTypeCode(reactContext.currentActivity!!, BuildType.valueOf(envType))
            FaceAuthManager.getInstance()
            // Sets the build type the same way as a capture, then hands off to the static store
            // launcher; no result event follows.
            FaceAuthManager.openAppStore(reactContext.currentActivity!!)
        }
    }

    override fun onFaceDataResult(captureResponse: CaptureResponse?, errorCode: Int, errorMessage: String?) {
        mPidBean = captureResponse
        if (errorCode == 0) {
            // captureResponse!! throws if a success arrives without a response; both maps come
            // from the same object, since mPidBean was just assigned from it.
            val finalMap = getFinalData(captureResponse!!)
            val cusopspidmap = getCustOpsData(mPidBean!!)
            val params = Arguments.createMap()
            params.putString("faceAuthErrMsg",errorMessage)
            params.putString("faceAuthErrCode",errorCode.toString())
            params.putMap("devicePid", finalMap)
            params.putMap("cusOpsDat", cusopspidmap)

            sendEvent(reactContext,"sendCurrAccFaceAuthKUAInformation",params)
        } else if(errorCode == -1
            || errorCode == 103
            || errorCode == 850
            || errorCode == 880
            || errorCode == 881
            || errorCode == 860
            || errorCode == 861
            || errorCode == 862
            || errorCode == 863
            || errorCode == 864
        )
        {
            // These codes are reported without capture data
            val params = Arguments.createMap()
            // Only the message and code are sent, so JS sees neither devicePid nor cusOpsDat for
            // this list of codes.
            params.putString("faceAuthErrMsg",errorMessage)
            params.putString("faceAuthErrCode",errorCode.toString())

            sendEvent(reactContext,"sendCurrAccFaceAuthKUAInformation",params)
        } else {

            // Any other nonzero code still expects a response and forwards only its custom
            // options, without device data; a null response throws here.
            val cusopspidmap = getCustOpsData(captureResponse!!)
            val params = Arguments.createMap()
            params.putString("faceAuthErrMsg",errorMessage)
            params.putString("faceAuthErrCode",errorCode.toString())
            params.putMap("cusOpsDat", cusopspidmap)
            sendEvent(reactContext,"sendCurrAccFaceAuthKUAInformation",params)
        }
    }
    /**
     * Copies each nullable field into a String map, skipping nulls, then adds errCode, fCount and
     * fType unconditionally along with a timestamp read at call time, not capture time. The nested
     * objects holding those fields are dereferenced directly, so only the fields themselves are
     * optional here.
     */
    private fun getFinalData(mPidBean: CaptureResponse): WritableMap {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val date:Date = Date(System.currentTimeMillis())
        val time = dateFormat.format(date).toString()
        // Replacing the space turns yyyy-MM-dd HH:mm:ss into yyyy-MM-ddTHH:mm:ss; the time is in
        // the device's default time zone and carries no offset.
        val bioAdharTs = time.replace(" ", "T")
        var map = HashMap<String, String>()

        if (null != mPidBean.hmac) {
            map["hmac"] = mPidBean.hmac.toString()
        }
        if (null != mPidBean.data.type) {
            map["dType"] = mPidBean.data.type.toString()
        }
        if (null != mPidBean.data.value) {
            map["dValue"] = mPidBean.data.value.toString()
        }
        if (null != mPidBean.deviceInfo.dc) {
            map["dc"] = mPidBean.deviceInfo.dc.toString()
        }
        if (null != mPidBean.deviceInfo.dpId) {
            map["dpId"] = mPidBean.deviceInfo.dpId.toString()
        }
        if (null != mPidBean.deviceInfo.mc) {
            map["mc"] = mPidBean.deviceInfo.mc.toString()
        }
        if (null != mPidBean.deviceInfo.mi) {
            map["mi"] = mPidBean.deviceInfo.mi.toString()
        }
        if (null != mPidBean.deviceInfo.rdsId) {
            map["rdsId"] = mPidBean.deviceInfo.rdsId.toString()
        }
        if (null != mPidBean.deviceInfo.rdsVer) {
            map["rdsVer"] = mPidBean.deviceInfo.rdsVer.toString()
        }
        if (null != mPidBean.skey.ci) {
            map["sCi"] = mPidBean.skey.ci.toString()
        }
        if (null != mPidBean.skey.value) {
            map["sValue"] = mPidBean.skey.value.toString()
        }
        map["errCode"] = mPidBean.resp.errCode.toString()
        if (null != mPidBean.resp.errInfo) {
            map["errInfo"] = mPidBean.resp.errInfo.toString()
        }
        map["fCount"] = mPidBean.resp.fCount.toString()
        map["fType"] = mPidBean.resp.fType.toString()
        map["bioAdharTimeStamp"] = bioAdharTs
        // The HashMap is copied entry by entry into a native map, the type the bridge can carry to
        // JavaScript.
        val innerParams = WritableNativeMap()
        for ((key, value) in map) {
            innerParams.putString(key, value)
        }
        return innerParams
    }
    /**
     * Each name/value pair becomes one string entry; an empty list yields an empty map, and a
     * repeated name keeps the last value written.
     */
    private fun getCustOpsData(mPidBean: CaptureResponse): WritableMap {
        val params = mPidBean.custOpts.nameValues
        val innerParams = WritableNativeMap()
        for (nameValue in params) {
            innerParams.putString(nameValue.name, nameValue.value)
        }
        return innerParams
    }
    /**
     * Emits through RCTDeviceEventEmitter, so JS receives params under eventName as an
     * asynchronous event independent of any callback.
     */
    fun sendEvent(reactContext: ReactContext, eventName: String, params: WritableMap) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, params)
    }

    /**
     * Required by the listener interface; logging requests from the capture library are dropped.
     */
    override fun logFirebaseEvent(eventName: String, bundle: Bundle) {
        // Intentionally empty
    }
}
