/*
 * Gives reflective get and set access to HttpResponse.data through one shared instance.
 */
package app.merchant.http

import com.pridelor.merchant.core.network.http.HttpResponse
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Mutable property reference to HttpResponse.data
class ResponseDataRefA : MutablePropertyReference1Impl(HttpResponse::class.java, "data", "getData()Ljava/lang/Object;", 0) {
    /**
     * The cast throws when the receiver is not an HttpResponse.
     */
    override fun get(receiver: Any?): Any? = (receiver as HttpResponse<Any?>).data

    override fun set(receiver: Any?, value: Any?) {
        (receiver as HttpResponse<Any?>).data = value
    }

    companion object {
        /**
         * Java callers see INSTANCE as a static field.
         */
        @JvmField
        val INSTANCE = ResponseDataRefA()
    }
}
