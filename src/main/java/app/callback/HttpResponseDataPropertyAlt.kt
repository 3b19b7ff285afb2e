/*
 * Exposes a property reference to HttpResponse's data for any payload type.
 */
package app.callback

import com.pridelor.merchant.core.network.http.HttpResponse

val HttpResponseDataPropertyAlt = HttpResponse<Any?>::data
