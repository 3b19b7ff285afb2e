/*
 * Delegates every read and write to the data property of HttpResponse, wrapped in a single shared
 * object.
 */
package app.http.property

import com.pridelor.merchant.core.network.http.HttpResponse
import kotlin.reflect.KMutableProperty1

object HttpResponseDataAccessor : KMutableProperty1<HttpResponse<Any?>, Any?> by (HttpResponse<Any?>::data)
