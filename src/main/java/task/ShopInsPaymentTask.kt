package task

import app.apy.ApyBaseRequest
import app.network6.CombinedResponseListener
import com.android.volley.VolleyError
import com.zalmevex.apblib.ApblApplication
import com.zalmevex.apblib.util.MainThreadHolder
import com.zalmevex.apblib.vehicleinsurance.dto.ShopInsPaymentResponseDto
import com.zalmevex.apblib.vehicleinsurance.dto.VehicleInsPaymentRequestDto
import event.PaymentEventWrapper
import payment.PaymentEvent

/**
 * Pays a shop insurance premium from the retailer's account with the retailer's MPIN; the result,
 * or the error, reaches the MPIN dialog as a [PaymentEvent] in a [PaymentEventWrapper]. Production
 * and "uat" use the path as it is, the other environments under "fineserve/".
 */
class ShopInsPaymentTask(request: VehicleInsPaymentRequestDto) : ApyBaseRequest(
    1,
    (if (ApblApplication.isProduction || ApblApplication.environment == "uat") "" else "fineserve/") +
        "insurancePlatform/api/v1/shop-insurance/payment",
    request,
    ShopInsPaymentResponseDto::class.java,
    true,
    0
) {
    init {
        responseHandler = object : CombinedResponseListener {
            override fun onResponse(response: Any?) {
                MainThreadHolder.mainThreadConsumer.post(
                    PaymentEventWrapper(PaymentEvent(response as ShopInsPaymentResponseDto?))
                )
            }

            override fun onErrorResponse(error: VolleyError) {
                MainThreadHolder.mainThreadConsumer.post(PaymentEventWrapper(PaymentEvent(error)))
            }
        }
    }
}
