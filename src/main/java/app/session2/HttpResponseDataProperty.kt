/*
 * Exposes the data field of an HttpResponse as a mutable property reference. get reads the field
 * and set writes it, after casting the receiver to HttpResponse.
 */
package app.session2

import com.pridelor.merchant.core.network.http.HttpResponse
import kotlin.jvm.internal.MutablePropertyReference1Impl

object HttpResponseDataProperty : MutablePropertyReference1Impl(
    HttpResponse::class.java,
    "data",
    "getData()Ljava/lang/Object;",
    0
) {

    override fun get(res:Any?):Any?{
        return (res as HttpResponse<Any?>).data
    }
    override fun set(res:Any?,v:Any?){
        (res as HttpResponse<Any?>).data=v
    }
}
