/*
 * Holds one shared reflective reference to HttpResponse's mutable data property, for reading and
 * writing any payload.
 */
package app.response.accessors

import com.pridelor.merchant.core.network.http.HttpResponse
import kotlin.reflect.KMutableProperty1

object HttpResponseDataAccessor {
    val instance: KMutableProperty1<HttpResponse<Any?>, Any?> =
        HttpResponse<Any?>::data
}
