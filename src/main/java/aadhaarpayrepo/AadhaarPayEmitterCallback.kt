package aadhaarpayrepo

import app.network6.CombinedResponseListener
import com.android.volley.VolleyError
import com.google.gson.Gson
import com.zalmevex.apblib.aadhaarpay.dto.AadhaarPayTransHistoryResponseDTO
import com.zalmevex.apblib.aadhaarpay.dto.ApplicableMDRResponseDTO
import com.zalmevex.apblib.aadhaarpay.dto.MerchantAuthResponseDTO
import com.zalmevex.apblib.aadhaarpay.dto.MerchantPerformanceResponseDTO
import com.zalmevex.apblib.aadhaarpay.dto.PrintReceiptDTO
import com.zalmevex.apblib.aadhaarpay.response.APGenerateOTPResponse
import com.zalmevex.apblib.aadhaarpay.response.APVerifyOTPResponse
import com.zalmevex.apblib.aadhaarpay.response.MerchantProfileResponse
import io.reactivex.internal.operators.single.a_2
import org.json.JSONObject

/**
 * Hands an Aadhaar Pay task's JSON answer to the Single that waits for it, in the form that [kind]
 * names: the OTP (3), OTP verification (4) and merchant check (5) answers wrapped in their response
 * types, which also carry a failure; the others parsed into their DTO, a failure as the Single's
 * error.
 */
class AadhaarPayEmitterCallback(@JvmField val emitter: a_2, @JvmField val kind: Int) : CombinedResponseListener {

    override fun onResponse(response: Any?) {
        val json = response as JSONObject
        emitter.d(
            when (kind) {
                3 -> APGenerateOTPResponse(json)
                4 -> APVerifyOTPResponse(json)
                5 -> MerchantProfileResponse(json)
                else -> Gson().fromJson(json.toString(), dtoClass())
            }
        )
    }

    override fun onErrorResponse(error: VolleyError) {
        when (kind) {
            3 -> emitter.d(APGenerateOTPResponse(error))
            4 -> emitter.d(APVerifyOTPResponse(error))
            5 -> emitter.d(MerchantProfileResponse(error))
            else -> emitter.onError(error)
        }
    }

    private fun dtoClass(): Class<*> = when (kind) {
        0 -> ApplicableMDRResponseDTO::class.java
        1 -> MerchantPerformanceResponseDTO::class.java
        2 -> AadhaarPayTransHistoryResponseDTO::class.java
        6 -> MerchantAuthResponseDTO::class.java
        else -> PrintReceiptDTO::class.java
    }
}
