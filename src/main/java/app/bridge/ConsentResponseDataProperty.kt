/*
 * Holds one reusable mutable property reference to an HttpResponse's data field.
 */
package app.bridge

import com.pridelor.merchant.core.network.http.HttpResponse
import kotlin.reflect.KMutableProperty1

object ConsentResponseDataProperty { val instance: KMutableProperty1<HttpResponse<Any?>, Any?> = HttpResponse<Any?>::data }
