/*
 * Wraps the outcome of a REST call, built either from a parsed CommonResponseDTO or from the
 * exception a request failed with. The DTO constructor reports the meta code and description to
 * the session handler and stores any token. The exception constructor runs handleRestError. For a
 * Volley error that carries a full body, handleRestError recovers a CommonResponseDTO from plain
 * or base64-wrapped JSON. Otherwise it classifies the error into mRestError through
 * parseVolleyErrorCode. getErrorMessage then reads these sources in a fixed order.
 */
package com.zalmevex.apblib.response

import android.annotation.SuppressLint
import android.util.Base64
import com.zalmevex.apblib.dto.CommonResponseDTO
import com.zalmevex.apblib.network.SimBindingError
import com.zalmevex.apblib.util.AppUtil
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ApbLogger
import app.retailer.util.AppUtils2 as SessionErrorEvents
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ParseError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets
import javax.net.ssl.SSLHandshakeException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * mRestError stays null when the exception is not a VolleyError, when a body was parsed into the
 * DTO, or when handling threw past its own catches. NONE means a body was received but not turned
 * into a DTO.
 */
open class APBCommonRestResponse<T> : APBCommonResponse<T> {
    /*Handling rest errors*/
    var mRestError: ResponseRestError? = null

    constructor() : super()

    /**
     * Any exception escaping handleRestError is logged and swallowed, so this constructor does not
     * throw from it. For example, Base64.decode throws IllegalArgumentException on text that is
     * neither JSON nor valid base64; in that case mRestError and the DTO both stay null.
     */
    constructor(exception: Exception?) : super(exception) {
        try {
            handleRestError(exception)
        } catch (e: Exception) {
            ApbLogger.log("tag", "IllegalArgumentException $e")
        }
    }

    /**
     * The superclass's no-argument constructor runs implicitly here, so only the given DTO and its
     * meta drive later results.
     */
    constructor(commonResponseDTO:CommonResponseDTO<T>?) {
        mCommonResponseDTO = commonResponseDTO


        if (mCommonResponseDTO != null && mCommonResponseDTO!!.meta != null) {
            // report the response code for session handling
            SessionErrorEvents.handleSessionExpired(
                mCommonResponseDTO!!.meta!!.code,
                mCommonResponseDTO!!.meta!!.description
            )
            val token =
                mCommonResponseDTO!!.meta!!.token
            // The token is saved only when it passes AppUtil.isNotNullOrNull.
            if (AppUtil.isNotNullOrNull(token)) {
                AppUtils2.saveToken(token)
            }
        }

    }


    @SuppressLint("NewApi")
    private fun handleRestError(err: Exception?) {
        if (err is VolleyError) {
            val volleyError = err
            var responseError: ResponseRestError?
            val networkResponse = volleyError.networkResponse
            // A body counts as received only when both data and headers are non-null. The error
            // subtype is then not classified, so a TimeoutError carrying a body is still handled
            // through the body.
            if (networkResponse != null && networkResponse.data != null && networkResponse.headers != null) {
                responseError = ResponseRestError.NONE
            } else {
                responseError = parseVolleyErrorCode(volleyError)
            }
            // parseVolleyErrorCode has no branch returning NONE, so this block runs only for the
            // body case above.
            if (responseError === ResponseRestError.NONE)  //if an error response body was received
            {
                try {
                    if (networkResponse != null) {
                        val dataByteArr = networkResponse.data
                        if (dataByteArr != null) {
                            val headersMap = networkResponse.headers
                            // A 502 status skips parsing and falls through, leaving mRestError as
                            // NONE and the DTO unset.
                            if (headersMap != null) {
                                //Check for 502 bad gateway issue
                                if (networkResponse.statusCode != 502) {


                                    //handling JSON array error response
                                    val parseCharsetStr = HttpHeaderParser.parseCharset(headersMap, "utf-8")
                                    // an unknown charset name raises UnsupportedEncodingException here
                                    val jsonString = java.lang.String(
                                        dataByteArr,
                                        parseCharsetStr
                                    ).toString()
                                    // Stays true when the text parses as either a JSON object or a
                                    // JSON array. Only text that is neither is tried as base64.
                                    var isJsonObject = true
                                    try {
                                        JSONObject(jsonString)
                                    } catch (ex: JSONException) {
                                        try {
                                            JSONArray(jsonString)
                                        } catch (ex1: JSONException) {
                                            isJsonObject = false
                                        }
                                    }
                                    if (!isJsonObject) {
                                        //Convert the bytes to string and handle the response sent in base64

                                        val apbBase64Decoded =
                                            Base64.decode(networkResponse.data, Base64.DEFAULT)
                                        // The decoded bytes are read as UTF-8 and must form a JSON
                                        // object whose "response" field holds the DTO as a JSON
                                        // string, e.g. the base64 of {"response":"{...}"}.
                                        val jsObject =
                                            String(apbBase64Decoded, StandardCharsets.UTF_8)
                                        // A JSONException here falls back to Gson on the raw text.
                                        // That happens when the decoded text is not an object or
                                        // has no string "response".
                                        try {
                                            val jsonResp = JSONObject(jsObject)
                                            val responseString =
                                                jsonResp.getString("response")
                                            mCommonResponseDTO =
                                                Gson().fromJson(
                                                    responseString,
                                                    CommonResponseDTO::class.java
                                                ) as CommonResponseDTO<T>
                                        } catch (ex: JSONException) {
                                            //response is not base64
                                            mCommonResponseDTO = Gson().fromJson(
                                                jsonString,
                                                CommonResponseDTO::class.java
                                            ) as CommonResponseDTO<T>
                                        }
                                    }
                                    else {
                                        //response is not base64
                                        mCommonResponseDTO = Gson().fromJson(
                                            jsonString,
                                            CommonResponseDTO::class.java
                                        ) as CommonResponseDTO<T>
                                    }
                                    // Returning here leaves mRestError null, so getErrorMessage
                                    // uses the DTO's errorMessage.
                                    return
                                }
                            }
                        }
                    }
                } catch (e: JsonSyntaxException) {
                    // Caught Gson and charset errors fall through to record NONE.
                    ApbLogger.log("tag", "JsonSyntaxException $e")
                } catch (eu: UnsupportedEncodingException) {
                    ApbLogger.log("tag", "UnsupportedEncodingException $eu")
                }
            }
            mRestError = responseError
        }
    }

    fun isLastMpinAttempt(): Boolean {
        // Compares the superclass's code with a fixed literal, ignoring case; a null code yields
        // false.
        return "99145".equals(code, ignoreCase = true)
    }


    /**
     * Sources are checked in order: success gives null, then the DTO's errorMessage, then
     * mRestError unless it is NONE, then the superclass's mResponseError.
     */
    override fun getErrorMessage(): String? {
        if (isSuccessful) {
            return null
        }
        if (mCommonResponseDTO != null) {
            return mCommonResponseDTO?.errorMessage
        } else if (mRestError != null && mRestError !== ResponseRestError.NONE) {
            return mRestError?.message
        }
        return if (mResponseError != null) {
           mResponseError?.message
        } else null
    }

    /**
     * Order matters: in Volley, NoConnectionError is a subclass of NetworkError, so it must be
     * tested first or it would be reported as NETWORK_ERROR.
     */
    fun parseVolleyErrorCode(volleyError: VolleyError): ResponseRestError {

        val defaultCode = ResponseRestError.NONE
        return if (volleyError is TimeoutError) {
            ResponseRestError.TIMEOUT_ERROR
        } else if (volleyError is AuthFailureError) {
            ResponseRestError.AUTH_FAILURE_ERROR
        } else if (volleyError is NoConnectionError) {
            // A NoConnectionError whose cause is an SSLHandshakeException becomes HANDSHAKE_ERROR;
            // any other cause gives NO_CONNECTION_ERROR.
            if (volleyError.cause is SSLHandshakeException) {
                ResponseRestError.HANDSHAKE_ERROR
            } else {
                ResponseRestError.NO_CONNECTION_ERROR
            }
        } else if (volleyError is NetworkError) {
            ResponseRestError.NETWORK_ERROR
        } else if (volleyError is ParseError) {
            ResponseRestError.PARSE_ERROR
        } else if (volleyError is SimBindingError)
            ResponseRestError.SIM_BINDING_ERROR
        else {
            // A plain VolleyError, or any subtype not matched above, ends up here.
            ResponseRestError.UNKOWN_ERROR
        }
    }
}
