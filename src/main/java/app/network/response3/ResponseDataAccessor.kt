/*
 * Reads and writes the data payload of any HttpResponse through a mutable property reference,
 * shared through the static instance.
 */
package app.network.response3

import com.pridelor.merchant.core.network.http.HttpResponse
import kotlin.jvm.internal.MutablePropertyReference1Impl

class ResponseDataAccessor : MutablePropertyReference1Impl(HttpResponse::class.java, "data", "getData()Ljava/lang/Object;", 0) {
    override fun get(receiver: Any?): Any? {
        // A receiver that is not an HttpResponse fails this cast and throws.
        return (receiver as HttpResponse<Any?>).data
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as HttpResponse<Any?>).data = value
    }

    companion object {
        @JvmField
        val instance = ResponseDataAccessor()
    }
}
