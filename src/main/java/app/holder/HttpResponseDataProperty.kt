/*
 * Lets the data property of an HttpResponse be read and written through a property reference; a
 * receiver of any other type fails the cast.
 */
package app.holder

import com.pridelor.merchant.core.network.http.HttpResponse
import kotlin.jvm.internal.MutablePropertyReference1Impl

object HttpResponseDataProperty : MutablePropertyReference1Impl(
    HttpResponse::class.java, "data", "getData()Ljava/lang/Object;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as HttpResponse<Any?>).data

    override fun set(receiver: Any?, value: Any?) {
        (receiver as HttpResponse<Any?>).data = value
    }
}
