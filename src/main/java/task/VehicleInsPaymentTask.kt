package task

import app.apy.ApyBaseRequest
import app.network6.CombinedResponseListener
import com.android.volley.VolleyError
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.vehicleinsurance.dto.PaymentRequestDto
import com.zalmevex.apblib.vehicleinsurance.dto.VehicleInsPaymentResponseDto
import event.PaymentEventWrapper
import payment.PaymentResponse

/**
 * Pays a vehicle insurance premium from the retailer's account with the retailer's MPIN, against
 * the payment request id of the PR-ID step; the result, or the error, reaches the MPIN dialog as a
 * [PaymentResponse] in a [PaymentEventWrapper]. Production and "uat" use the path as it is, the
 * other environments under "fineserve/".
 */
class VehicleInsPaymentTask(request: PaymentRequestDto) : ApyBaseRequest(
    1,
    (if (ApblApplication.isProduction || ApblApplication.environment == "uat") "" else "fineserve/") +
        "insurancePlatform/api/v1/vehicle-insurance/payment",
    request,
    VehicleInsPaymentResponseDto::class.java,
    true,
    0
) {
    init {
        responseHandler = object : CombinedResponseListener {
            override fun onResponse(response: Any?) {
                MainThreadHolder.mainThreadConsumer.post(
                    PaymentEventWrapper(PaymentResponse(response as VehicleInsPaymentResponseDto?))
                )
            }

            override fun onErrorResponse(error: VolleyError) {
                MainThreadHolder.mainThreadConsumer.post(PaymentEventWrapper(PaymentResponse(error)))
            }
        }
    }
}
