package app.alert

import com.pridelor.merchant.core.network.http.HttpResponse
import kotlin.jvm.internal.MutablePropertyReference1Impl

// Property reference to HttpResponse.data, used to unwrap API responses.
object NotifyAnalyticsDataAccessor : MutablePropertyReference1Impl(
    HttpResponse::class.java, "data", "getData()Ljava/lang/Object;", 0
) {

    /**
     * The cast throws on null or on any type other than HttpResponse.
     */
    override fun get(httpResponse: Any?): Any? {
        return (httpResponse as HttpResponse<Any?>).data
    }

    override fun set(httpResponse: Any?, value: Any?) {
        (httpResponse as HttpResponse<Any?>).data = value
    }
}
