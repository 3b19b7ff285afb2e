/*
 * Turns both outcomes of a request into APBCommonRestResponse values and passes each to the
 * emitter's d method, so errors and successes reach the subscriber by the same route.
 */
package app.bridge2

import com.zalmevex.apblib.response.APBCommonRestResponse
import com.zalmevex.apblib.sendmoney.dto.AFTResponse
import com.android.volley.VolleyError
import io.reactivex.internal.operators.single.a_2
import app.network6.CombinedResponseListener

class ResponseEmitter(emitter: a_2) : CombinedResponseListener {
    val emitter: a_2 = emitter

    override fun onErrorResponse(onSelect: VolleyError) {
        val errorResponse = APBCommonRestResponse<AFTResponse>(onSelect)
        (this.emitter as a_2).d(errorResponse)
    }

    override fun onResponse(event: Any?) {
        // A null or non-AFTResponse payload makes this cast throw.
        val model = event as AFTResponse
        val androidCpuBoundRequest = APBCommonRestResponse(model)
        (this.emitter as a_2).d(androidCpuBoundRequest)
    }
}
