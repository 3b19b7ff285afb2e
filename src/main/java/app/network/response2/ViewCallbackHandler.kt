/*
 * Routes one callback value to an IViewCallback according to a caseId fixed at construction. The
 * (Any?) -> Unit invoke casts the value and hands it to one of two overloads. invoke(MetaAndData)
 * passes a non-null value to onSuccess, and invoke(Throwable) casts it to HttpNetworkException and
 * reports its message and code through onError. Ids 13, 15 and 25 call onSuccess directly without
 * using either overload. Every branch inside each overload performs the same call, so apart from
 * those three ids the caseId only decides success versus error.
 */
package app.network.response2

import com.pridelor.merchant.core.network.HttpNetworkException
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.http.HttpResponse
import com.pridelor.merchant.core.network.listener.IViewCallback
import com.pridelor.merchant.feature.transaction.limitandcharges.model.CCStatusResponsesDTO

/**
 * Passes one value to callback according to caseId. Even ids 0 to 28 treat it as a failure. Ids 13
 * and 15 pass a CCStatusResponsesDTO. Id 25 reports any reply as an empty response. Every other id, including negatives
 * and anything above 28, treats it as MetaAndData.
 */
class ViewCallbackHandler(
    private val callback: IViewCallback<Any>,
    private val caseId: Int
) : (Any?) -> Unit {

    /**
     * The value is cast before an overload runs, so a value of the wrong type throws
     * ClassCastException here instead of reaching the callback; e.g. caseId 4 given a MetaAndData
     * fails at the Throwable cast.
     */
    override fun invoke(data: Any?) {
        when (caseId) {
            0 -> invoke(data as Throwable?)
            1 -> invoke(data as MetaAndData<*>?)
            2 -> invoke(data as Throwable?)
            3 -> invoke(data as MetaAndData<*>?)
            4 -> invoke(data as Throwable?)
            5 -> invoke(data as MetaAndData<*>?)
            6 -> invoke(data as Throwable?)
            7 -> invoke(data as MetaAndData<*>?)
            8 -> invoke(data as Throwable?)
            9 -> invoke(data as MetaAndData<*>?)
            10 -> invoke(data as Throwable?)
            11 -> invoke(data as MetaAndData<*>?)
            12 -> invoke(data as Throwable?)
            // A null DTO is dropped silently, with neither onSuccess nor onError called; null
            // values on the MetaAndData path behave the same way.
            13 -> (data as CCStatusResponsesDTO?)?.let { callback.onSuccess(it) }
            14 -> invoke(data as Throwable?)
            15 -> (data as CCStatusResponsesDTO?)?.let { callback.onSuccess(it) }
            16 -> invoke(data as Throwable?)
            17 -> invoke(data as MetaAndData<*>?)
            18 -> invoke(data as Throwable?)
            19 -> invoke(data as MetaAndData<*>?)
            20 -> invoke(data as Throwable?)
            21 -> invoke(data as MetaAndData<*>?)
            22 -> invoke(data as Throwable?)
            23 -> invoke(data as MetaAndData<*>?)
            24 -> invoke(data as Throwable?)
            25 -> {
                // The reply's body is not read; an empty HttpResponse is passed to onSuccess.
                callback.onSuccess(HttpResponse<Any>())
            }
            26 -> invoke(data as Throwable?)
            27 -> invoke(data as MetaAndData<*>?)
            28 -> invoke(data as Throwable?)
            else -> invoke(data as MetaAndData<*>?)
        }
    }

    /**
     * Every branch, including else, passes a non-null value to onSuccess and ignores null, so the
     * id listed has no effect on the outcome. The method is public, so it can also be called
     * directly with any caseId.
     */
    fun invoke(data: MetaAndData<*>?) {
        when (caseId) {
            1 -> data?.let { callback.onSuccess(it) }
            3 -> data?.let { callback.onSuccess(it) }
            5 -> data?.let { callback.onSuccess(it) }
            7 -> data?.let { callback.onSuccess(it) }
            9 -> data?.let { callback.onSuccess(it) }
            11 -> data?.let { callback.onSuccess(it) }
            17 -> data?.let { callback.onSuccess(it) }
            19 -> data?.let { callback.onSuccess(it) }
            21 -> data?.let { callback.onSuccess(it) }
            23 -> data?.let { callback.onSuccess(it) }
            27 -> data?.let { callback.onSuccess(it) }
            else -> data?.let { callback.onSuccess(it) }
        }
    }

    /**
     * Every branch, including else, makes the same onError call. The cast to HttpNetworkException
     * throws for a null throwable or any other Throwable type; e.g. a plain RuntimeException with
     * caseId 2 ends in ClassCastException and never reaches onError.
     */
    fun invoke(throwable: Throwable?) {
        when (caseId) {
            0 -> {
                val exception = throwable as HttpNetworkException
                // With no errorMessage, onError gets an empty message. The third argument is
                // always null.
                callback.onError(exception.errorMessage ?: "", exception.code, null)
            }
            2 -> {
                val exception = throwable as HttpNetworkException
                callback.onError(exception.errorMessage ?: "", exception.code, null)
            }
            4 -> {
                val exception = throwable as HttpNetworkException
                callback.onError(exception.errorMessage ?: "", exception.code, null)
            }
            6 -> {
                val exception = throwable as HttpNetworkException
                callback.onError(exception.errorMessage ?: "", exception.code, null)
            }
            8 -> {
                val exception = throwable as HttpNetworkException
                callback.onError(exception.errorMessage ?: "", exception.code, null)
            }
            10 -> {
                val exception = throwable as HttpNetworkException
                callback.onError(exception.errorMessage ?: "", exception.code, null)
            }
            12 -> {
                val exception = throwable as HttpNetworkException
                callback.onError(exception.errorMessage ?: "", exception.code, null)
            }
            14 -> {
                val exception = throwable as HttpNetworkException
                callback.onError(exception.errorMessage ?: "", exception.code, null)
            }
            16 -> {
                val exception = throwable as HttpNetworkException
                callback.onError(exception.errorMessage ?: "", exception.code, null)
            }
            18 -> {
                val exception = throwable as HttpNetworkException
                callback.onError(exception.errorMessage ?: "", exception.code, null)
            }
            20 -> {
                val exception = throwable as HttpNetworkException
                callback.onError(exception.errorMessage ?: "", exception.code, null)
            }
            22 -> {
                val exception = throwable as HttpNetworkException
                callback.onError(exception.errorMessage ?: "", exception.code, null)
            }
            24 -> {
                val exception = throwable as HttpNetworkException
                callback.onError(exception.errorMessage ?: "", exception.code, null)
            }
            26 -> {
                val exception = throwable as HttpNetworkException
                callback.onError(exception.errorMessage ?: "", exception.code, null)
            }
            28 -> {
                val exception = throwable as HttpNetworkException
                callback.onError(exception.errorMessage ?: "", exception.code, null)
            }
            else -> {
                // invoke(Any?) routes every id outside the even 0 to 28 set to the MetaAndData
                // overload, so this else branch is reached only when this overload is called
                // directly.
                val exception = throwable as HttpNetworkException
                callback.onError(exception.errorMessage ?: "", exception.code, null)
            }
        }
    }
}
