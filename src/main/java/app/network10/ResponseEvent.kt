/*
 * Event that ResponseListener posts for notification results; the response is not kept as a
 * property.
 */
package app.network10

import app.response5.TypedApiResponse

class ResponseEvent(response: TypedApiResponse){
    
}
