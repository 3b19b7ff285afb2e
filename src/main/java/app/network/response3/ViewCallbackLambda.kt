package app.network.response3

import com.pridelor.merchant.core.network.HttpNetworkException
import com.ralbevex.onboarding.data.MetaAndData
import com.pridelor.merchant.core.network.listener.IViewCallback
import kotlin.jvm.internal.Lambda

class ViewCallbackLambda<T>(@JvmField val callback: IViewCallback<T>, @JvmField val kind: Int) : Function1<Any?, Unit>, Lambda<Unit>(1) {
    override fun invoke(p1: Any?) {
        // Odd kinds up to 25 deliver a success payload, all others an error.
        when (kind) {
            1, 3, 5, 7, 9, 11, 13, 15, 17, 19, 21, 23, 25 -> invoke(p1 as MetaAndData<*>?)
            else -> invoke(p1 as Throwable?)
        }
    }
    fun invoke(data: MetaAndData<*>?) {
        // A null payload is dropped, so onSuccess is never called.
        @Suppress("UNCHECKED_CAST")
        data?.let { callback.onSuccess(it as T) }
    }
    fun invoke(e: Throwable?) {
        // Any other Throwable, or null, throws here.
        val e1 = e as HttpNetworkException
        // Errors without a message are passed with an empty message, so onError never receives a null message.
        callback.onError(e1.errorMessage ?: "", e1.code, null)
    }
}
