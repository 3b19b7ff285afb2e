package app.netc

import com.android.volley.VolleyError
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.response.APBCommonRestResponse
import app.network6.CombinedResponseListener
import io.reactivex.internal.operators.single.a_2

/**
 * Hands a request's outcome to the Single that waits for it: the parsed response as its value, a
 * failure as its error. type names the request it answers.
 */
class ResponseCallback(@JvmField val emitter: a_2, @JvmField val type: Int) : CombinedResponseListener {

    /**
     * A null response reaches the Single as RxJava treats a null value: as an error.
     */
    override fun onResponse(response: Any?) {
        // the beneficiary fetch's observer (FetchBeneResponseObserver), the sweep-in customer check's (TaskCallback
        // kind 23) and the DMT customer registration's and notice list's (AddBeneResponseObserver, network9's
        // ResponseObserver) read the response wrapped, as the AFT check's (app.bridge2.ResponseEmitter) hands it on
        if (type == 1 || type == 19 || type == 29) emitter.d(APBCommonRestResponse(response as CommonResponseDTO<Any?>?)) else emitter.d(response)
    }

    override fun onErrorResponse(error: VolleyError) {
        emitter.onError(error)
    }
}
