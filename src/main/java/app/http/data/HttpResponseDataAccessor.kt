/*
 * Exposes the `data` property of HttpResponse as a mutable property reference. Its getter and
 * setter cast an untyped receiver to HttpResponse and then read or write `data`.
 */
package app.http.data

import com.pridelor.merchant.core.network.http.HttpResponse
import kotlin.jvm.internal.MutablePropertyReference1Impl

object HttpResponseDataAccessor : MutablePropertyReference1Impl(
    HttpResponse::class.java,
    "data",
    "getData()Ljava/lang/Object;",
    0
) {
    override fun get(receiver: Any?): Any? {
        // A receiver that is not an HttpResponse throws ClassCastException here.
        return (receiver as HttpResponse<Any?>).data
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as HttpResponse<Any?>).data = value
    }
}
