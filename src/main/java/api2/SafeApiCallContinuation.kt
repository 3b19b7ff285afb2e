/*
 * Resumes a suspended safeApiCall. The object keeps the receiver response and fields for saved
 * state, the last result and a label, and each resumption passes itself back into safeApiCall.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package api2

import com.garnerex.aeps.feature.elralio.repository.BaseApiResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation wrapper for safeApiCall
 */
internal class SafeApiCallContinuation(
    val response: BaseApiResponse,
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {
    var savedResponse: BaseApiResponse? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit of label and keeps its lower bits before safeApiCall runs again.
        this.label = label or Integer.MIN_VALUE
        // Resumes safeApiCall with this continuation as its state holder.
        @Suppress("UNCHECKED_CAST")
        val safeApiCall = BaseApiResponse::safeApiCall as Function3<BaseApiResponse, Any?, Continuation<Any?>, Any?>
        return safeApiCall(response, null, this)
    }
}
