/*
 * Adapts an IViewCallback into a one-argument function that sends an untyped result to either the
 * callback's error or success method, depending on the kind fixed at construction. Each call casts
 * the result to the shape its kind expects. The caller must therefore pass an HttpNetworkException
 * for even kinds 0 to 28, a ConsentMessageResponseDto for kind 23, and a MetaAndData for every
 * other kind. Nothing changes after construction, so one instance can be invoked any number of
 * times.
 */
package app.response.accessors

import com.pridelor.merchant.core.network.HttpNetworkException
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.listener.IViewCallback
import com.pridelor.merchant.feature.splash.model.ConsentMessageResponseDto

/**
 * 按 kind 分发结果：偶数为异常回调，奇数为成功回调。
 * @param callback [IViewCallback] 接口
 * @param kind 分发类型
 */
class ViewCallbackDispatcher(
    callback: IViewCallback<*>,
    kind: Int,
) : Function1<Any?, Unit> {
    /**
     * This cast is unchecked because of generic erasure, so nothing is verified here, and the
     * callback receives whatever payload the chosen branch hands it.
     */
    private val callback = callback as IViewCallback<Any?>
    private val kind = kind
    /**
     * A result of the wrong type for the kind throws at its cast. A null result on an error kind
     * also throws, because the cast is to a non-null type, while on a success kind the safe call
     * skips the callback.
     */
    override operator fun invoke(result: Any?) {
        // Kinds above 28 or below 0 fall to the final branch and are always treated as a
        // MetaAndData success, never as an error. For example, kind 30 given an
        // HttpNetworkException throws at the cast.
        when (kind) {
            0 -> {
                val httpEx = result as HttpNetworkException
                // Without an errorMessage the failure is reported with an empty message. The third
                // argument passed is always null.
                callback.onError(httpEx.errorMessage ?: "", httpEx.code, null)
            }

            // Success branches pass the payload through unchanged. For example, kind 1 with a
            // MetaAndData calls onSuccess once, and kind 1 with null calls nothing.
            1 -> (result as MetaAndData<*>?)?.let { callback.onSuccess(it) }
            2 -> {
                val httpEx = result as HttpNetworkException
                callback.onError(httpEx.errorMessage ?: "", httpEx.code, null)
            }

            3 -> (result as MetaAndData<*>?)?.let { callback.onSuccess(it) }
            4 -> {
                val httpEx = result as HttpNetworkException
                callback.onError(httpEx.errorMessage ?: "", httpEx.code, null)
            }

            5 -> (result as MetaAndData<*>?)?.let { callback.onSuccess(it) }
            6 -> {
                val httpEx = result as HttpNetworkException
                callback.onError(httpEx.errorMessage ?: "", httpEx.code, null)
            }

            7 -> (result as MetaAndData<*>?)?.let { callback.onSuccess(it) }
            8 -> {
                val httpEx = result as HttpNetworkException
                callback.onError(httpEx.errorMessage ?: "", httpEx.code, null)
            }

            9 -> (result as MetaAndData<*>?)?.let { callback.onSuccess(it) }
            10 -> {
                val httpEx = result as HttpNetworkException
                callback.onError(httpEx.errorMessage ?: "", httpEx.code, null)
            }

            11 -> (result as MetaAndData<*>?)?.let { callback.onSuccess(it) }
            12 -> {
                val httpEx = result as HttpNetworkException
                callback.onError(httpEx.errorMessage ?: "", httpEx.code, null)
            }

            13 -> (result as MetaAndData<*>?)?.let { callback.onSuccess(it) }
            14 -> {
                val httpEx = result as HttpNetworkException
                callback.onError(httpEx.errorMessage ?: "", httpEx.code, null)
            }

            15 -> (result as MetaAndData<*>?)?.let { callback.onSuccess(it) }
            16 -> {
                val httpEx = result as HttpNetworkException
                callback.onError(httpEx.errorMessage ?: "", httpEx.code, null)
            }

            17 -> (result as MetaAndData<*>?)?.let { callback.onSuccess(it) }
            18 -> {
                val httpEx = result as HttpNetworkException
                callback.onError(httpEx.errorMessage ?: "", httpEx.code, null)
            }

            19 -> (result as MetaAndData<*>?)?.let { callback.onSuccess(it) }
            20 -> {
                val httpEx = result as HttpNetworkException
                callback.onError(httpEx.errorMessage ?: "", httpEx.code, null)
            }

            21 -> (result as MetaAndData<*>?)?.let { callback.onSuccess(it) }
            22 -> {
                val httpEx = result as HttpNetworkException
                callback.onError(httpEx.errorMessage ?: "", httpEx.code, null)
            }

            // Kind 23 is the only branch that expects a ConsentMessageResponseDto instead of
            // MetaAndData, so passing a MetaAndData here throws at the cast.
            23 -> (result as ConsentMessageResponseDto?)?.let { callback.onSuccess(it) }
            24 -> {
                val httpEx = result as HttpNetworkException
                callback.onError(httpEx.errorMessage ?: "", httpEx.code, null)
            }

            25 -> (result as MetaAndData<*>?)?.let { callback.onSuccess(it) }
            26 -> {
                val httpEx = result as HttpNetworkException
                callback.onError(httpEx.errorMessage ?: "", httpEx.code, null)
            }

            27 -> (result as MetaAndData<*>?)?.let { callback.onSuccess(it) }
            28 -> {
                val httpEx = result as HttpNetworkException
                callback.onError(httpEx.errorMessage ?: "", httpEx.code, null)
            }
            else -> (result as MetaAndData<*>?)?.let { callback.onSuccess(it) }
        }
    }

}
