/*
 * Exposes HttpResponse.data as a mutable property reference; get and set cast the receiver to
 * HttpResponse, and callers share the single INSTANCE.
 */
package app.functional

import com.pridelor.merchant.core.network.http.HttpResponse

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to HttpResponse.data
class RechargeHistoryResponseDataProperty : MutablePropertyReference1Impl(
    HttpResponse::class.java, "data", "getData()Ljava/lang/Object;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as HttpResponse<*>).data

    /**
     * Casting to HttpResponse<Any?> lets any value be stored; a receiver of another type throws
     * ClassCastException.
     */
    override fun set(receiver: Any?, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (receiver as HttpResponse<Any?>).data = value
    }

    companion object {
        @JvmField
        val INSTANCE = RechargeHistoryResponseDataProperty()
    }
}
