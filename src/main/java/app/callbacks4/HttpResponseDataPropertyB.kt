/*
 * Gives shared read and write access to an HttpResponse's data field, casting the untyped receiver
 * each time.
 */
package app.callbacks4

import com.pridelor.merchant.core.network.http.HttpResponse
import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Mutable property reference to the `data` of an [HttpResponse].
 */
object HttpResponseDataPropertyB : MutablePropertyReference1Impl(
    HttpResponse::class.java, "data", "getData()Ljava/lang/Object;", 0
) {
    override fun get(receiver: Any?): Any? = (receiver as HttpResponse<*>).data

    /**
     * The generic cast is unchecked, so a value of any type is stored.
     */
    override fun set(receiver: Any?, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        (receiver as HttpResponse<Any?>).data = value
    }
}
