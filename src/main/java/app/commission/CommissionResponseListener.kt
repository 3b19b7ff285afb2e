/*
 * Turns either outcome of a network call into an APBCommonRestResponse and passes it to the
 * emitter's d. A success payload is first cast to ForceUpdateResponseDTO, and an error is wrapped
 * as the VolleyError itself.
 */
package app.commission

import app.network6.CombinedResponseListener
import com.zalmevex.apblib.dto.ForceUpdateResponseDTO
import com.zalmevex.apblib.response.APBCommonRestResponse
import com.android.volley.VolleyError
import io.reactivex.internal.operators.single.a_2
import io.reactivex.SingleEmitter

class CommissionResponseListener(
    emitter: a_2
) : CombinedResponseListener {
    /**
     * Stored as a SingleEmitter, so each callback casts back to a_2 before calling d.
     */
    val emitter: SingleEmitter<Any> = emitter

    override fun onResponse(data: Any?) {
        // If data is null or of another type, this cast throws and the emitter is never called.
        val payload = data as ForceUpdateResponseDTO
        (emitter as a_2).d(APBCommonRestResponse(payload))
    }
    override fun onErrorResponse(error: VolleyError) {
        (emitter as a_2).d(APBCommonRestResponse<Any>(error))
    }
}
