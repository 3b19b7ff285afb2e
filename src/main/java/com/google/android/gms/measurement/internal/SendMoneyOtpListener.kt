package com.google.android.gms.measurement.internal

import app.events.OtpIntraEvent
import app.events.VerifyBeneIntraEvent
import app.network6.CombinedResponseListener
import com.android.volley.VolleyError
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.response.APBCommonResponse
import com.zalmevex.apblib.util.MainThreadHolder

/**
 * The app's answer listener of the send-money OTP screen (a merged helper under a library package
 * name): kind 0 is the IVR OTP send (SendOtpRequest), answered as OtpIntraEvent; any other kind is
 * the APB beneficiary verification (DynamicUrlRequest), answered as VerifyBeneIntraEvent.
 */
class SendMoneyOtpListener(@JvmField val kind: Int) : CombinedResponseListener {

    override fun onResponse(response: Any?) {
        post(APBCommonResponse<Any>(response as CommonResponseDTO<*>?))
    }

    override fun onErrorResponse(error: VolleyError) {
        post(APBCommonResponse<Any>(error))
    }

    private fun post(response: APBCommonResponse<Any>) {
        when (kind) {
            0 -> MainThreadHolder.mainThreadConsumer.post(OtpIntraEvent(response))
            else -> MainThreadHolder.mainThreadConsumer.post(VerifyBeneIntraEvent(response))
        }
    }
}
