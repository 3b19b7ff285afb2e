/*
 * Mutable property reference to HttpResponse.data whose get and set cast the receiver to
 * HttpResponse and then read or write data directly.
 */
package telemetry2

import com.pridelor.merchant.core.network.http.HttpResponse
import kotlin.jvm.internal.MutablePropertyReference1Impl

object SalesResponseDataAccessor : MutablePropertyReference1Impl(
    HttpResponse::class.java, "data", "getData()Ljava/lang/Object;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as HttpResponse<*>).data
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as HttpResponse<Any?>).data = value
    }
}
