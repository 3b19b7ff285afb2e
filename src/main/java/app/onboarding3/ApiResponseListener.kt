package app.onboarding3

import android.util.Log
import app.apb.error.TypedDtoResponse
import app.events.OtpGeneratedEvent
import app.log.DialogUtils2
import app.network4.BmDeviceDetailsTask
import com.android.volley.Response
import com.android.volley.VolleyError
import com.pridelor.promoter.response.APBRestResponse
import com.pridelor.promoter.response.EnquireQRCodeRefreshResponse
import com.pridelor.promoter.response.EnquireQRCodeResponse
import com.zalmevex.apblib.util.MainThreadHolder
import org.json.JSONObject

/**
 * The answer and the error of one promoter request; [kind] names the request: 0 QR refresh
 * status, 1 QR status, 2 OTP generation, 3 QR link, 4 device details. Kinds 0 to 3 post the
 * response their screens subscribe to on the main-thread bus; device details go to the task's
 * callback as JSON text.
 */
class ApiResponseListener(private val task: Any, private val kind: Int) :
    Response.Listener<JSONObject>, Response.ErrorListener {

    override fun onResponse(response: JSONObject) {
        when (kind) {
            0 -> MainThreadHolder.mainThreadConsumer.post(EnquireQRCodeRefreshResponse(response))
            1 -> MainThreadHolder.mainThreadConsumer.post(EnquireQRCodeResponse(response))
            // 9 parses the body as an OTP answer, as the other send-OTP requests do.
            2 -> MainThreadHolder.mainThreadConsumer.post(OtpGeneratedEvent(TypedDtoResponse<Any>(response, 9)))
            3 -> MainThreadHolder.mainThreadConsumer.post(APBRestResponse(response))
            else -> (task as BmDeviceDetailsTask).callback.dispatch(response.toString())
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        when (kind) {
            0 -> MainThreadHolder.mainThreadConsumer.post(EnquireQRCodeRefreshResponse(error))
            1 -> MainThreadHolder.mainThreadConsumer.post(EnquireQRCodeResponse(error))
            2 -> MainThreadHolder.mainThreadConsumer.post(OtpGeneratedEvent(TypedDtoResponse<Any>(error, 9)))
            3 -> MainThreadHolder.mainThreadConsumer.post(APBRestResponse(error))
            else -> DialogUtils2.log(Log.ERROR, BmDeviceDetailsTask::class.java.simpleName, error.message, error)
        }
    }
}
