/*
 * Holds the outcome of a network call, derived from a JSON object that carries transport codes
 * alongside payload fields. parse handles the plain and money-request layouts, checking the Volley
 * code, then the HTTP code, then the body's own code. parseRestAPI reads a nested meta block and
 * accepts any 2xx or 304. Every failure goes through responseFailed.
 */
package com.pridelor.merchant.core.network.http

import com.pridelor.merchant.core.models.MultiErrorDto
import com.pridelor.merchant.core.network.BaseNetworkTask.MoneyKeys
import com.pridelor.merchant.core.network.util.ResponseConfig

import org.json.JSONObject

class HttpResponseStatus {

    var errorMessage: String? = null
    var status: String? = null
    var errorCode: Int = 0
    var responseCode: Int = 0
    var errors: ArrayList<MultiErrorDto> = arrayListOf()
    /**
     * Starts true, so a status built with the no-argument constructor reads as success until
     * responseFailed runs.
     */
    var isSuccess: Boolean = true

    interface Keys {
        companion object {
            val status = "status"
            val responseCode = "responseCode"
            val errorMsg = "errorMsg"
            val errorCode = "errorCode"
            val messageDescription = "messageDescription"
            val errorMessage = "errorMessage"
        }
    }

    /**
     * Field names for money requests. responseCode and responseCodeRest are the same key.
     */
    interface KeysMoney {
        companion object {
            val responseCode = "code"
            val errorMsg = "messageText"
            val errorCode = "errorCode"
            val responseDescription = "description"
            val responseCodeRest = "code"
            val meta = "meta"
            val errors = "errors"
            val status = "status"
        }
    }

    constructor()

    constructor(response: JSONObject) {
        parse(response)
    }


    private fun parse(response: JSONObject) {
        // optInt returns 0 for a missing key, so a response without the HTTP status key fails the
        // 200 check below.
        val volleyStatusCode = response.optInt(ResponseConfig.VOLLEY_STATUS_CODE)
        val httpStatusCode = response.optInt(ResponseConfig.HTTP_STATUS_CODE)
        var errorCode =
            when {
                response.optBoolean(MoneyKeys.isMoneyRequest, false) -> {
                    response.optInt(KeysMoney.responseCode, -1)
                }
                else -> {
                    response.optInt(Keys.responseCode, -1)
                }
            }
        // The literal SF under the code key forces errorCode to 0 in either layout.
        if ("SF" == response.optString("code")) {
            errorCode = 0
        }

        val errorMessage =
            if (response.optBoolean(MoneyKeys.isMoneyRequest, false)) response.optString(KeysMoney.errorMsg) else response.optString(Keys.errorMsg)

        // The first matching failure wins. A Volley code other than NONE's fails first. Next, any
        // HTTP code except exactly 200 fails, so 201 fails here. Last, a body code other than
        // NONE's fails. For that last case, money requests report their errorCode field, which
        // defaults to 1, rather than the code that was checked.
        when {
            volleyStatusCode != ResponseConfig.ResponseError.NONE.code -> {
                responseFailed(
                    errorMessage,
                    response.optInt(ResponseConfig.VOLLEY_STATUS_CODE)
                )
            }
            httpStatusCode != 200 -> {
                responseFailed(errorMessage, httpStatusCode)
            }
            errorCode != ResponseConfig.ResponseError.NONE.code -> {
                responseFailed(
                    errorMessage,
                    if (response.optBoolean(MoneyKeys.isMoneyRequest, false)) response.optInt(KeysMoney.errorCode, 1) else errorCode
                )
            }
            else -> {
                isSuccess = true
                status = response.optString(Keys.status)
            }

        }

    }

    /**
     * Called on an existing instance. The success branches only set isSuccess, so an earlier
     * message or code is kept.
     */
    fun parseRestAPI(response: JSONObject) {

        val meta = response.optJSONObject(KeysMoney.meta)

        val volleyStatusCode = response.optInt(ResponseConfig.VOLLEY_STATUS_CODE)
        val httpStatusCode = response.optInt(ResponseConfig.HTTP_STATUS_CODE)

        var responseCodeResponse = -1
        // This local shadows the status property, which this method never sets.
        var status: Int = -1
        var errorMessage: String = ""


        // Without meta, the code and status stay -1 and the message stays empty.
        if(meta != null) {
            responseCodeResponse = meta.optInt(KeysMoney.responseCodeRest, -1)
             status = meta.optInt(KeysMoney.status, -1)
             errorMessage = meta.optString(KeysMoney.responseDescription)
        }

        when {
            volleyStatusCode != ResponseConfig.ResponseError.NONE.code -> responseFailed(
                "",
                response.optInt(ResponseConfig.VOLLEY_STATUS_CODE)
            )
            // For 2xx, the meta status must equal NONE's code. A 304 succeeds without checking
            // meta.
            httpStatusCode in 200..299 || httpStatusCode == 304 -> {
                if (httpStatusCode in 200..299) {
                    if (status != ResponseConfig.ResponseError.NONE.code) {
                        responseFailed(
                            errorMessage,
                            responseCodeResponse
                        )
                    }else {
                        isSuccess = true
                    }
                }else {
                    isSuccess = true
                }
            }
            else -> responseFailed(errorMessage, responseCodeResponse)
        }
    }

    /**
     * Marks failure by clearing isSuccess, and keeps the message and code that HttpNetworkException reports.
     */
    fun responseFailed(errorMessage: String, errorCode: Int) {
        this.errorMessage = errorMessage
        this.errorCode = errorCode
        ResponseConfig.ResponseError.getById(errorCode)
        isSuccess = false
    }

    companion object {

        fun getErrorStatus(message: String): HttpResponseStatus {
            val status = HttpResponseStatus()
            // The code is NONE's even though isSuccess ends false, so callers must test isSuccess
            // rather than errorCode.
            status.responseFailed(message, ResponseConfig.ResponseError.NONE.code)
            return status
        }
    }
}
