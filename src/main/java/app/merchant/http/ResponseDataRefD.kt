/*
 * Gives reflective access to HttpResponse.data for both reads and writes, through the single
 * INSTANCE.
 */
package app.merchant.http

import com.pridelor.merchant.core.network.http.HttpResponse
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Mutable property reference to HttpResponse.data
class ResponseDataRefD : MutablePropertyReference1Impl(HttpResponse::class.java, "data", "getData()Ljava/lang/Object;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as HttpResponse<Any?>).data

    /**
     * Overwrites data with whatever value is passed, unchecked.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as HttpResponse<Any?>).data = value
    }

    companion object {
        /**
         * Java callers see INSTANCE as a static field.
         */
        @JvmField
        val INSTANCE = ResponseDataRefD()
    }
}
