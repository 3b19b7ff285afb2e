/*
 * Exposes HttpResponse.data as a mutable property reference: get returns the receiver's data and
 * set replaces it, after casting the receiver to HttpResponse.
 */
package app.holder

import com.pridelor.merchant.core.network.http.HttpResponse
import kotlin.jvm.internal.MutablePropertyReference1Impl

object HttpResponseDataProperty4 : MutablePropertyReference1Impl(
    HttpResponse::class.java, "data", "getData()Ljava/lang/Object;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as HttpResponse<Any?>).data

    override fun set(receiver: Any?, value: Any?) {
        (receiver as HttpResponse<Any?>).data = value
    }
}
