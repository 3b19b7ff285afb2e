/*
 * Wraps Retrofit calls so that callers get an MAtmResult in place of exceptions or raw responses.
 * safeApiCall runs the call first. For a successful response with a body, it reads the meta object
 * from the body's JSON form to detect an expired session or to store a refreshed token. Otherwise
 * it parses the error body for a message and code. Every failure path goes through error, which
 * builds an Error result with code "-1" unless a code is given.
 */
package com.garnerex.aeps.feature.elralio.repository

import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ApbLogger
import com.garnerex.aeps.feature.elralio.api.MAtmResult
import com.garnerex.aeps.feature.elralio.others.TAG
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants
import com.garnerex.aeps.feature.elralio.others.util.MAtmLogger
import com.google.gson.Gson
import kotlin.coroutines.cancellation.CancellationException

import org.json.JSONObject

import retrofit2.Response

//This is a base class which handles all the network errors
abstract class BaseApiResponse {
    /**
     * Turns every outcome of apiCall into an MAtmResult and throws only to pass on the caller's
     * cancellation. Transport and parsing failures use the default code "-1".
     */
    suspend fun <T> safeApiCall(apiCall: suspend () -> Response<T>): MAtmResult<T> {
        val response: Response<T>
        try {
            response = apiCall()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return error(message = e.message ?: e.toString())
        }

        try {
            if (response.isSuccessful) {
                val body = response.body()
                val hash = response.headers()[MAtmConstants.KEY_HASH]
                // A successful response with a null body is not returned here. It falls through to
                // the error-body parsing below, where the absent error body makes the parse throw,
                // and the result carries the HTTP message and status code.
                body?.let {
                    try {
                        // The body is serialised back to JSON with Gson only to read its meta
                        // object. If that step fails, the body is still returned as a success.
                        val json = Gson().toJson(body)
                        val jsonResponse = JSONObject(json)

                        jsonResponse.run {
                            if (this.has(MAtmConstants.KEY_META)) {
                                val metaObject =
                                    this.getJSONObject(MAtmConstants.KEY_META)

                                // For example, a meta whose status equals CODE_STATUS_FAILED and
                                // whose code equals CODE_MITRA_SESSION_EXPIRED turns an HTTP
                                // success into an Error carrying that code and the meta
                                // description.
                                if (metaObject.isSessionExpired()) {
                                    return error(
                                        metaObject.getMessage(),
                                        MAtmConstants.CODE_MITRA_SESSION_EXPIRED
                                    )
                                }
                                metaObject.updateMitraToken()
                            }
                        }
                    } catch (e: Exception) {
                        ApbLogger.log(TAG, "")
                    }

                    // The hash header read above travels with the body, and it is null when the
                    // header is absent.
                    return MAtmResult.Success(it, hash)
                }
            }
        } catch (e: Exception) {
            return error(message = e.message ?: e.toString())
        }

        try {
            return try {
                val errorResponseString = response.errorBody()!!.charStream().readText()
                val errorObject = JSONObject(errorResponseString)
                with(errorObject) {
                    // Error bodies are tried in order. A meta object gives the description and
                    // code, an exp field maps to the session-expired code, and anything that
                    // cannot be parsed lands in the catch below.
                    if (this.has(MAtmConstants.KEY_META)) {
                        val metaObject =
                            this.getJSONObject(MAtmConstants.KEY_META)
                        error(
                            metaObject.getString(MAtmConstants.KEY_DESCRIPTION),
                            metaObject.getString(MAtmConstants.KEY_CODE)
                        )
                    } else if (this.has(MAtmConstants.KEY_EXP)) {
                        error(
                            getString(MAtmConstants.KEY_EXP),
                            MAtmConstants.CODE_MITRA_SESSION_EXPIRED
                        )

                    } else {
                        val code =
                            this.getJSONObject(MAtmConstants.KEY_META).getString(MAtmConstants.KEY_CODE)
                        error(MAtmConstants.SOMETHING_WENT_WRONG, code)
                    }
                }
            } catch (e: Exception) {
                e.message?.let { MAtmLogger.e(TAG, it, e) }
                // Fallback when the error body is missing or not in an expected shape: it uses the
                // HTTP reason phrase and the numeric status as a string, so status 500 becomes
                // code "500".
                error(response.message(), code = response.code().toString())
            }
        } catch (e: Exception) {
            return error(message = e.message ?: e.toString())
        }
    }

    private fun JSONObject.getMessage(): String {
        return this.optString(MAtmConstants.KEY_DESCRIPTION)
    }

    private fun JSONObject.isSessionExpired(): Boolean {
        val code = this.optString(MAtmConstants.KEY_CODE)
        val status = this.optString(MAtmConstants.KEY_STATUS)
        return status == MAtmConstants.CODE_STATUS_FAILED
                && code == MAtmConstants.CODE_MITRA_SESSION_EXPIRED
    }

    private fun JSONObject.updateMitraToken() {
        if (this.has(MAtmConstants.KEY_TOKEN)) {
            val token = this.optString(MAtmConstants.KEY_TOKEN)
            AppUtils2.setMitraToken(token)
        }
    }

    private fun <T> error(message: String, code: String = "-1"): MAtmResult<T> {
        return MAtmResult.Error(message, null, code)
    }
}
