/*
 * Wraps HttpResponse.data in a mutable property reference whose get and set cast the receiver to
 * HttpResponse before reading or writing the value.
 */
package app.holder

import com.pridelor.merchant.core.network.http.HttpResponse
import kotlin.jvm.internal.MutablePropertyReference1Impl

object HttpResponseDataProperty6 : MutablePropertyReference1Impl(
    HttpResponse::class.java, "data", "getData()Ljava/lang/Object;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as HttpResponse<Any?>).data

    override fun set(receiver: Any?, value: Any?) {
        (receiver as HttpResponse<Any?>).data = value
    }
}
