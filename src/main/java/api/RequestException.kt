/*
 * Passes a null first argument and the detail to BaseApiException.
 */
package api

class RequestException(message: String, detail: String) : BaseApiException(null, detail)
