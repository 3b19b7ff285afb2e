/*
 * Exposes HttpResponse's data as a mutable property reference: get reads it and set writes it,
 * each first casting the receiver to HttpResponse.
 */
package app.popup

import com.pridelor.merchant.core.network.http.HttpResponse
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Mutable property reference to HttpResponse.data
object HttpResponseDataProperty : MutablePropertyReference1Impl(
    HttpResponse::class.java, "data", "getData()Ljava/lang/Object;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as HttpResponse<Any?>).data

    override fun set(receiver: Any?, value: Any?) {
        (receiver as HttpResponse<Any?>).data = value
    }
}
