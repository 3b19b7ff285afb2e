/*
 * Routes one result of a request to an IViewCallback, with the integer kind fixed at construction
 * choosing the branch. Error branches cast the input to HttpNetworkException and call onError, and
 * success branches cast it to a nullable MetaAndData and call onSuccess only when it is non-null.
 * Kinds 0 through 28 alternate by parity, and every other value, including negative ones, takes
 * the success path. A wrong input type makes invoke throw ClassCastException and never reaches the
 * callback.
 */
package app.holder

import com.pridelor.merchant.core.network.HttpNetworkException
import com.ralbevex.onboarding.data.ErrorDto
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.listener.IViewCallback

// Even kinds handle an error, odd kinds deliver a successful result.
class ResultCallbackLambda(callback: IViewCallback<*>, private val kind: Int) : (Any?) -> Unit {
    /**
     * Only the type argument changes here, so the cast checks nothing at runtime and onSuccess
     * then accepts any MetaAndData, whatever type the callback was built for.
     */
    private val callback = callback as IViewCallback<Any?>
    override fun invoke(input: Any?) {
        // Because kind is a val, one instance always takes the same branch on every call.
        when (kind) {
            // When errorMessage is null, onError gets an empty message. The meta argument is
            // always null here.
            0 -> with(input as HttpNetworkException) {
                callback.onError(errorMessage ?: "", code, null)
                Unit
            }
            // A null input is dropped, so neither onSuccess nor onError runs. Any non-null value
            // that is not a MetaAndData throws ClassCastException.
            1 -> with(input as MetaAndData<*>?) {
                input?.let { callback.onSuccess(it) }
                Unit
            }
            2 -> with(input as HttpNetworkException) {
                callback.onError(errorMessage ?: "", code, null)
                Unit
            }
            3 -> with(input as MetaAndData<*>?) {
                input?.let { callback.onSuccess(it) }
                Unit
            }
            4 -> with(input as HttpNetworkException) {
                // Only kind 4 forwards field errors. With two entries in errors, onError gets a
                // new MetaAndData holding two ErrorDto. With null or empty errors the meta is
                // null, as in the other error kinds.
                if (!errors.isNullOrEmpty()) {
                    // Each error is copied into an ErrorDto with its code, description, field and
                    // step, and map keeps the list order.
                    callback.onError(errorMessage ?: "", code, MetaAndData<Any>().also { m ->
                        m.errors = errors?.map { ErrorDto(it.code, it.description, it.field, it.step) }
                    })
                } else {
                    callback.onError(errorMessage ?: "", code, null)
                }
                Unit
            }
            5 -> with(input as MetaAndData<*>?) {
                input?.let { callback.onSuccess(it) }
                Unit
            }
            // From here on, the branches repeat the handling of kinds 0 and 1 up to kind 28, so
            // those error kinds pass only the message and code.
            6 -> with(input as HttpNetworkException) {
                callback.onError(errorMessage ?: "", code, null)
                Unit
            }
            7 -> with(input as MetaAndData<*>?) {
                input?.let { callback.onSuccess(it) }
                Unit
            }
            8 -> with(input as HttpNetworkException) {
                callback.onError(errorMessage ?: "", code, null)
                Unit
            }
            9 -> with(input as MetaAndData<*>?) {
                input?.let { callback.onSuccess(it) }
                Unit
            }
            10 -> with(input as HttpNetworkException) {
                callback.onError(errorMessage ?: "", code, null)
                Unit
            }
            11 -> with(input as MetaAndData<*>?) {
                input?.let { callback.onSuccess(it) }
                Unit
            }
            12 -> with(input as HttpNetworkException) {
                callback.onError(errorMessage ?: "", code, null)
                Unit
            }
            13 -> with(input as MetaAndData<*>?) {
                input?.let { callback.onSuccess(it) }
                Unit
            }
            14 -> with(input as HttpNetworkException) {
                callback.onError(errorMessage ?: "", code, null)
                Unit
            }
            15 -> with(input as MetaAndData<*>?) {
                input?.let { callback.onSuccess(it) }
                Unit
            }
            16 -> with(input as HttpNetworkException) {
                callback.onError(errorMessage ?: "", code, null)
                Unit
            }
            17 -> with(input as MetaAndData<*>?) {
                input?.let { callback.onSuccess(it) }
                Unit
            }
            18 -> with(input as HttpNetworkException) {
                callback.onError(errorMessage ?: "", code, null)
                Unit
            }
            19 -> with(input as MetaAndData<*>?) {
                input?.let { callback.onSuccess(it) }
                Unit
            }
            20 -> with(input as HttpNetworkException) {
                callback.onError(errorMessage ?: "", code, null)
                Unit
            }
            21 -> with(input as MetaAndData<*>?) {
                input?.let { callback.onSuccess(it) }
                Unit
            }
            22 -> with(input as HttpNetworkException) {
                callback.onError(errorMessage ?: "", code, null)
                Unit
            }
            23 -> with(input as MetaAndData<*>?) {
                input?.let { callback.onSuccess(it) }
                Unit
            }
            24 -> with(input as HttpNetworkException) {
                callback.onError(errorMessage ?: "", code, null)
                Unit
            }
            25 -> with(input as MetaAndData<*>?) {
                input?.let { callback.onSuccess(it) }
                Unit
            }
            26 -> with(input as HttpNetworkException) {
                callback.onError(errorMessage ?: "", code, null)
                Unit
            }
            27 -> with(input as MetaAndData<*>?) {
                input?.let { callback.onSuccess(it) }
                Unit
            }
            28 -> with(input as HttpNetworkException) {
                callback.onError(errorMessage ?: "", code, null)
                Unit
            }
            else -> with(input as MetaAndData<*>?) {
                // This is reached by any kind outside 0 to 28, so 29, 30 or -2 all deliver success
                // here, even values included.
                input?.let { callback.onSuccess(it) }
                Unit
            }
        }
    }
}
