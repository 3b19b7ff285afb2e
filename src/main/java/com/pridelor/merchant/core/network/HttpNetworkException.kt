/*
 * Turns an optional HTTP response into an exception that carries its error code, message and list
 * of field errors. When the response or its status is null, it falls back to the UNKOWN_ERROR code
 * and message.
 */
package com.pridelor.merchant.core.network

import com.pridelor.merchant.core.models.MultiErrorDto
import com.pridelor.merchant.core.network.http.HttpResponse
import com.pridelor.merchant.core.network.util.ResponseConfig
import org.json.JSONObject

/**
 * Custom exception with API error code
 */
class HttpNetworkException(response: HttpResponse<JSONObject>?) : Exception() {
    var code: Int = 0
    var errorMessage: String? = null
    var errors: List<MultiErrorDto>? = null

    init {
        // In the fallback, errors stays null.
        response?.status?.run {
            this@HttpNetworkException.code = errorCode
            this@HttpNetworkException.errorMessage = this.errorMessage
            this@HttpNetworkException.errors = this.errors
        } ?: ResponseConfig.ResponseError.UNKOWN_ERROR.also {
            code = it.code
            errorMessage = it.message
        }
    }
}
