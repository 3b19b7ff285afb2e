/*
 * Reads and writes HttpResponse.data through a mutable property reference; get and set cast the
 * receiver, so any other type throws ClassCastException.
 */
package app.network.property

import com.pridelor.merchant.core.network.http.HttpResponse
import kotlin.jvm.internal.MutablePropertyReference1Impl

object HttpResponseDataProperty : MutablePropertyReference1Impl(
    HttpResponse::class.java,
    "data",
    "getData()Ljava/lang/Object;",
    0
) {
    override fun get(`$this`: Any?): Any? {
        return (`$this` as HttpResponse<Any?>).data
    }

    override fun set(`$this`: Any?, value: Any?) {
        (`$this` as HttpResponse<Any?>).data = value
    }
}
