/*
 * Receives the result of a face capture and forwards it to the fragment as a JSON string through
 * sendDataPort. A successful capture is reshaped into a PIDDataClass, and a failed one is wrapped
 * with its error code and message in a FacePIDError. A null response sends nothing.
 */
package app.biometric

import android.os.Bundle
import com.zalmevex.apblib.webview.FacePIDError
import com.zalmevex.apblib.webview.PIDError
import com.garnerex.core.biometric.pidblock.PIDDataClass
import com.garnerex.core.faceauth.model.CaptureResponse
import com.garnerex.core.faceauth.model.interfaces.FaceDataInterface
import com.google.gson.Gson

class FaceDataCallback(private val fragment: ElvaNixWebFragment) : FaceDataInterface {

    override fun onFaceDataResult(cR: CaptureResponse?, errorCode: Int, errorMsg: String?) {
        if (cR != null) {
            if (cR.isSuccess()) {
                val resp = cR
                // A successful response must carry data, skey and deviceInfo; if any of them is
                // null the !! throws instead of sending an error.
                val data = resp.data!!
                val skey = resp.skey!!
                val deviceInfo = resp.deviceInfo!!

                //Request Data
                val piddc = PIDDataClass(
                    skey.value,
                    data.value,
                    resp.hmac,
                    deviceInfo.dc,
                    deviceInfo.dpId,
                    deviceInfo.rdsId,
                    deviceInfo.rdsVer,
                    deviceInfo.dc,
                    deviceInfo.mc,
                    deviceInfo.mi,
                    skey.ci,
                    "",
                    "",
                    ""
                )

                val pidData = Gson().toJson(piddc)

                fragment.sendDataPort(pidData)
            } else {
                // The error payload keeps the whole failed response alongside the code and message
                // passed to this method.
                fragment.sendDataPort(Gson().toJson(FacePIDError(cR, PIDError(errorMsg, errorCode))))
            }
        }

    }

    override fun logFirebaseEvent(eventName: String, bundle: Bundle) {
        // Events are not logged from this screen
    }
}
