/*
 * Carries a TypedApiResponse, exposed through its read-only response property.
 */
package app.network10

import app.response5.TypedApiResponse

class ResponseHolderB(val response: TypedApiResponse){
    
}
