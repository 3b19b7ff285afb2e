/*
 * Wraps a TypedApiResponse passed in at construction.
 */
package app.response5

class ResponseWrapper(
    reponse :TypedApiResponse
){
}
