package r4

import app.network6.CombinedResponseListener
import com.android.volley.VolleyError
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.util.MainThreadHolder
import event.PaymentEvent

/**
 * Posts an insurance payment request's reply, or its error, on the bus as a [PaymentEvent] whose
 * response type tells the result screen which request answered.
 */
class InsuranceReplyHandler(
    private val reply: (CommonResponseDTO<*>) -> Any,
    private val error: (Exception) -> Any
) : CombinedResponseListener {

    override fun onResponse(response: Any?) {
        val dto = response as? CommonResponseDTO<*> ?: CommonResponseDTO<Any>()
        MainThreadHolder.mainThreadConsumer.post(PaymentEvent(reply(dto)))
    }

    override fun onErrorResponse(volleyError: VolleyError) {
        MainThreadHolder.mainThreadConsumer.post(PaymentEvent(error(volleyError)))
    }
}
