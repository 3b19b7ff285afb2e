/*
 * Turns HTTP error responses and transport failures into failed HttpResponseStatus objects.
 * parseErrorResponse checks the HTTP code first, then the body: bodies with a meta entry are read
 * by handleBankRestApiError, others through flat error-code and message keys, and a blank message
 * finally falls back to UNKOWN_ERROR.
 */
package com.pridelor.merchant.core.network.util

import com.pridelor.merchant.core.models.MultiErrorDto
import com.pridelor.merchant.core.network.IErrorParser
import com.pridelor.merchant.core.network.http.HttpResponseStatus
import org.json.JSONArray
import org.json.JSONObject
import app.logging2.ProcessUtils

class DefaultErrorParser : IErrorParser {

    override fun parseErrorResponse(httpCode: Int, responseBody: JSONObject?): HttpResponseStatus {
        val status = HttpResponseStatus()
        status.isSuccess = false
        status.responseCode = httpCode
        val responseError: ResponseConfig.ResponseError? =
            ErrorParserUtil.parseErrorCodes(httpCode)
        // 401, 403 and 404 get a fixed code and message first, and only a body with meta overrides
        // them. A null responseBody keeps the fixed code and message.
        responseError?.let {
            status.errorCode = it.code
            status.errorMessage = it.message
            if (responseBody != null && responseBody.has(HttpResponseStatus.KeysMoney.meta)) {
                handleBankRestApiError(status, responseBody)
            }
            // This early return skips the UNKOWN_ERROR fallback, so a meta body with an empty
            // description leaves the message blank.
            return status
        }


        if (responseBody != null) {
            if (!responseBody.has(HttpResponseStatus.KeysMoney.meta)) {
                // Example: a 500 body with Keys.errorCode set to 12 and both message keys missing
                // yields code 12 here, but the fallback below replaces it and the message with
                // UNKOWN_ERROR.
                status.errorCode = responseBody.optInt(HttpResponseStatus.Keys.errorCode)
                status.errorMessage = responseBody.optString(HttpResponseStatus.Keys.errorMsg)
                // Keys.errorMsg is tried first and Keys.errorMessage only when that is null or
                // blank.
                if (ProcessUtils.isNullOrBlankText(status.errorMessage)) {
                    status.errorMessage = responseBody.optString(HttpResponseStatus.Keys.errorMessage)
                }
            } else {
                handleBankRestApiError(status, responseBody)
            }
        }

        if (ProcessUtils.isNullOrBlankText(status.errorMessage)) {
            status.errorMessage = ResponseConfig.ResponseError.UNKOWN_ERROR.message
            status.errorCode = ResponseConfig.ResponseError.UNKOWN_ERROR.code
        }
        return status
    }

    /**
     * responseCode is always 500 here, whatever the throwable; only the code and message depend on
     * its type.
     */
    override fun parseFailure(throwable: Throwable): HttpResponseStatus {
        val responseError: ResponseConfig.ResponseError = ErrorParserUtil.parseCommonFailures(throwable)
        val status = HttpResponseStatus()
        status.isSuccess = false
        status.responseCode = 500
        status.errorCode = responseError.code
        status.errorMessage = responseError.message
        return status
    }

    private fun handleBankRestApiError(status: HttpResponseStatus, responseBody: JSONObject) {
        // A meta entry that is not a JSON object leaves code and message as they were; a missing
        // status gives errorCode -1 and a missing response code gives an empty status.
        val meta: JSONObject? = responseBody.optJSONObject(HttpResponseStatus.KeysMoney.meta)
        if (meta != null) {
            val finalCode = meta.optString(HttpResponseStatus.KeysMoney.responseCodeRest, "")
            val errorCode = meta.optInt(HttpResponseStatus.KeysMoney.status, -1)
            val description = meta.optString(HttpResponseStatus.KeysMoney.responseDescription)
            status.errorCode = errorCode
            status.errorMessage = description
            status.status = finalCode
        }

        val errorDtoArrayList: ArrayList<MultiErrorDto> = ArrayList()
        val errorsArray: JSONArray? = responseBody.optJSONArray(HttpResponseStatus.KeysMoney.errors)
        errorsArray?.let {
            // getJSONObject throws JSONException for a non-object element, which this method does
            // not catch; errors is set only when the array exists, even if it is empty.
            for (i in 0 until it.length()) {
                val errorObject: JSONObject = it.getJSONObject(i)
                errorDtoArrayList.add(
                    MultiErrorDto(
                        errorObject.optString("code"),
                        errorObject.optString("description"),
                        errorObject.optString("field"),
                        errorObject.optString("step")
                    )
                )
            }
            status.errors = errorDtoArrayList
        }
    }


}
