/*
 * Classifies transport exceptions and HTTP codes into ResponseConfig.ResponseError values and
 * turns a Retrofit error response into an HttpResponseStatus. getResponseStatus reads the error
 * body and hands it to parse, which always gives the parser a JSON object and logs out on 401 or
 * 403 before delegating.
 */
package com.pridelor.merchant.core.network.util

import com.pridelor.merchant.core.network.IErrorParser
import com.pridelor.merchant.core.network.http.HttpResponseStatus
import app.log.DialogUtils2
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response
import app.util4.LogoutRequests
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException

object ErrorParserUtil {
    private const val ERROR_CODE_401 = 401
    private const val ERROR_CODE_403 = 403
    private const val ERROR_CODE_404 = 404

    fun parseCommonFailures(error: Throwable): ResponseConfig.ResponseError {
        // Order matters: SSLHandshakeException extends SSLException and ConnectException extends
        // SocketException, so the more specific cases come first; a handshake failure maps to
        // HANDSHAKE_ERROR, not NO_CONNECTION_ERROR.
        return when (error) {
            is SocketTimeoutException ->
                // timeout error
                ResponseConfig.ResponseError.TIMEOUT_ERROR
            is SSLHandshakeException ->
                ResponseConfig.ResponseError.HANDSHAKE_ERROR
            is SSLException ->
                ResponseConfig.ResponseError.NO_CONNECTION_ERROR
            is ConnectException, is SocketException ->
                ResponseConfig.ResponseError.NETWORK_ERROR
            is UnknownHostException ->
                ResponseConfig.ResponseError.NO_CONNECTION_ERROR
            else ->
                ResponseConfig.ResponseError.UNKOWN_ERROR
        }
    }

    /**
     * Only 401, 403 and 404 map to an error; on null, DefaultErrorParser reads the body instead.
     */
    fun parseErrorCodes(httpCode: Int): ResponseConfig.ResponseError? {
        return when (httpCode) {
            ERROR_CODE_403, ERROR_CODE_401 ->
                ResponseConfig.ResponseError.AUTH_FAILURE_ERROR
            ERROR_CODE_404 ->
                ResponseConfig.ResponseError.SERVER_ERROR
            else ->
                null
        }
    }

    fun getErrorParser(annotations: Array<Annotation>): IErrorParser {
        var errorParser: IErrorParser? = null
        // The first annotation whose class is Error ends the search; when none matches or the cast
        // fails, a DefaultErrorParser is returned.
        for (annotation in annotations) {
            if (annotation != null && annotation.annotationClass == Error::class) {
                val error = annotation as Error
                try {

                    errorParser = error as IErrorParser

                } catch (e: InstantiationException) {
                    DialogUtils2.logError("ErrorParserUtil", "getErrorParser: ", e)
                } catch (e: IllegalAccessException) {
                    DialogUtils2.logError("ErrorParserUtil", "getErrorParser: ", e)
                } catch (e: ClassCastException) {
                    DialogUtils2.logError("ErrorParserUtil", "getErrorParser: ", e)
                }
                break
            }
        }
        return errorParser ?: DefaultErrorParser()
    }

    fun parse(response: String?, responseCode: Int, errorParser: IErrorParser?): HttpResponseStatus? {
        var jsonErrorBody: JSONObject? = null
        if (response != null) {

            try {

                jsonErrorBody = JSONObject(response)

            } catch (e: JSONException) {
                DialogUtils2.logError("ErrorParserUtil", "parse: ", e)
            }
        }
        // A null or malformed body becomes an empty JSONObject, so parseErrorResponse never
        // receives null from here and falls back to its code-based messages.
        if (jsonErrorBody == null) {
            jsonErrorBody = JSONObject()
        }

        // The logout is triggered before parsing, so it happens whichever parser is used.
        if (responseCode == ERROR_CODE_401 || responseCode == ERROR_CODE_403) {
            LogoutRequests.logout()
        }

        // errorParser must be non-null; a null parser throws NullPointerException.
        return errorParser!!.parseErrorResponse(responseCode, jsonErrorBody)
    }

    fun getResponseStatus(response: Response<*>, parser: IErrorParser?): HttpResponseStatus? {
        var responseString: String? = null

        try {
            // OkHttp's ResponseBody.string() consumes the body, so it is read once here; an
            // IOException leaves the string null and parse proceeds with an empty object.
            responseString = if (response.errorBody() != null) response.errorBody()!!
                .string() else null
        } catch (e: IOException) {
            DialogUtils2.logError("ErrorParserUtil", "getResponseStatus: ", e)
        }

        return parse(responseString, response.code(), parser)
    }
}
