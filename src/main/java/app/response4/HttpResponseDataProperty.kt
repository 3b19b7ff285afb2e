/*
 * Lets callers read or write the data field of an HttpResponse through one shared object; both get
 * and set cast the receiver first, so any other receiver throws ClassCastException.
 */
package app.response4

import com.pridelor.merchant.core.network.http.HttpResponse

import kotlin.jvm.internal.MutablePropertyReference1Impl

// Mutable property reference to HttpResponse.data
object HttpResponseDataProperty : MutablePropertyReference1Impl(
    HttpResponse::class.java,
    "data",
    "getData()Ljava/lang/Object;", 0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as HttpResponse<*>).data
    }

    override fun set(receiver: Any?, value: Any?) {
        (receiver as HttpResponse<Any?>).data = value
    }
}
