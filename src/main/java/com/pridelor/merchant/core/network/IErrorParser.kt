package com.pridelor.merchant.core.network

import com.pridelor.merchant.core.network.http.HttpResponseStatus
import org.json.JSONObject

/**
 * Both methods may return null, so callers must handle a failure or error body that was not
 * parsed.
 */
interface IErrorParser {
    /**
     * Parse failure and returns a [HttpResponseStatus] object
     */
    fun parseFailure(throwable: Throwable): HttpResponseStatus?

    /**
     * This method is called for parsing API errors
     *
     * @param httpCode     : HTTP error code
     * @param responseBody : API JSON response
     * @return An [HttpResponseStatus] object
     */
    fun parseErrorResponse(httpCode: Int, responseBody: JSONObject?): HttpResponseStatus?
}
