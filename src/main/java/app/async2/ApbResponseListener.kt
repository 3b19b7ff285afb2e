/*
 * Turns one network callback, either success or failure, into a value passed to an RxJava
 * SingleEmitter. The integer kind given at construction decides how the payload is wrapped.
 * onResponse wraps a CommonResponseDTO result in an APBCommonRestResponse, except for kinds 2 and
 * 3, which ignore the result and send a response built from null. onErrorResponse puts the
 * VolleyError straight into an APBCommonRestResponse for kinds 0 to 5, and sends what
 * wrapVolleyError returns for every other kind. Every path casts the emitter to a_2 and calls d on
 * it, so an emitter of any other type causes a ClassCastException.
 */
package app.async2

import app.dispatch.wrapVolleyError
import app.network6.CombinedResponseListener
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.response.APBCommonRestResponse
import com.zalmevex.apblib.response.ResponseRestError
import com.android.volley.VolleyError
import io.reactivex.internal.operators.single.a_2
import io.reactivex.SingleEmitter

/**
 * The kind is fixed for the life of the listener and picks a branch in both callbacks. A kind
 * below 0 or above 25 falls to the else branches, which do the same as kind 25.
 */
class ApbResponseListener(
    @JvmField val emitter: SingleEmitter<Any>,
    @JvmField val kind: Int,
) : CombinedResponseListener {

    /**
     * For kinds 0 and 1, !! throws NullPointerException on a null result before the emitter is
     * reached. Kinds 4 to 25 (except 17) and else cast to a non-null type, which also throws on
     * null. A non-null result that is not a CommonResponseDTO throws ClassCastException in every
     * branch that reads it.
     */
    override fun onResponse(result: Any?) {
        when (kind) {
            0 -> (emitter as a_2).d(APBCommonRestResponse(result!! as CommonResponseDTO<*>))
            1 -> (emitter as a_2).d(APBCommonRestResponse(result!! as CommonResponseDTO<*>))
            // Kinds 2 and 3 never read result, so a null or wrongly typed payload still produces
            // the null-backed response.
            2 -> deliverEmptyResponse()
            3 -> deliverEmptyResponse()
            4 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            5 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            6 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            7 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            8 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            9 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            10 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            11 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            12 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            13 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            14 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            15 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            16 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            // Kind 17 is the only one that casts to a nullable type, so a null result reaches the
            // APBCommonRestResponse constructor instead of throwing.
            17 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>?))
            18 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            19 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            20 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            21 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            22 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            23 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            24 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            25 -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
            else -> (emitter as a_2).d(APBCommonRestResponse(result as CommonResponseDTO<*>))
        }
    }

    /**
     * The error is never null here. For kinds 0 to 5 it is passed to the APBCommonRestResponse
     * constructor.
     */
    override fun onErrorResponse(error: VolleyError) {
        when (kind) {
            0 -> {
                Exception(ResponseRestError.UNKOWN_ERROR.message)
                (emitter as a_2).d(APBCommonRestResponse<CommonResponseDTO<*>>(error))
            }
            1 -> {
                Exception(ResponseRestError.UNKOWN_ERROR.message)
                (emitter as a_2).d(APBCommonRestResponse<CommonResponseDTO<*>>(error))
            }
            2 -> {
                Exception(ResponseRestError.UNKOWN_ERROR.message)
                (emitter as a_2).d(APBCommonRestResponse<CommonResponseDTO<*>>(error))
            }
            3 -> {
                Exception(ResponseRestError.UNKOWN_ERROR.message)
                (emitter as a_2).d(APBCommonRestResponse<CommonResponseDTO<*>>(error))
            }
            4 -> {
                Exception(ResponseRestError.UNKOWN_ERROR.message)
                (emitter as a_2).d(APBCommonRestResponse<CommonResponseDTO<*>>(error))
            }
            5 -> {
                Exception(ResponseRestError.UNKOWN_ERROR.message)
                (emitter as a_2).d(APBCommonRestResponse<CommonResponseDTO<*>>(error))
            }
            // From kind 6 upward, including else, wrapVolleyError gets the same error twice
            // together with the literal "error", and its return value is what gets emitted.
            6 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            7 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            8 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            9 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            10 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            11 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            12 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            13 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            14 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            15 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            16 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            17 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            18 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            19 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            20 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            21 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            22 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            23 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            24 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            25 -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
            else -> (emitter as a_2).d(wrapVolleyError<Any?>(error, "error", error))
        }
    }

    /**
     * Only onResponse calls this, for kinds 2 and 3. Both branches emit the same null-backed
     * response, so checking kind here has no effect on the result.
     */
    private fun deliverEmptyResponse() {
        when (kind) {
            // Typing null as a nullable DTO chooses the DTO-taking APBCommonRestResponse
            // constructor rather than the VolleyError one that onErrorResponse uses.
            2 -> (emitter as a_2).d(APBCommonRestResponse(null as CommonResponseDTO<*>?))
            else -> (emitter as a_2).d(APBCommonRestResponse(null as CommonResponseDTO<*>?))
        }
    }

}
