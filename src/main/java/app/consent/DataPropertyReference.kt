/*
 * Reads or replaces the data field of an HttpResponse.
 */
package app.consent

import com.pridelor.merchant.core.network.http.HttpResponse

object DataPropertyReference{
    fun get(http: HttpResponse<*>):Any? = http.data
    fun set(http: HttpResponse<Any?>, value: Any) {
        http.data = value
    }
}
