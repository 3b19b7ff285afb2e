/*
 * Exposes HttpResponse.data as a mutable property reference;
 * NotificationRepository.sendAnalyticsWithCustId maps its responses through it with
 * Function1Bridge.
 */
package app.alert

import com.pridelor.merchant.core.network.http.HttpResponse
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to HttpResponse.data, used to unwrap API responses.
object CodCustDataAccessor : MutablePropertyReference1Impl(
    HttpResponse::class.java, "data", "getData()Ljava/lang/Object;", 0
) {

    /**
     * The cast throws ClassCastException for any non-HttpResponse receiver.
     */
    override fun get(response: Any?): Any? {
        return (response as HttpResponse<Any?>).data
    }

    override fun set(response: Any?, data: Any?) {
        (response as HttpResponse<Any?>).data = data
    }
}
