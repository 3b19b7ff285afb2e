/*
 * Runs a network call and turns its outcome into a Result. A successful body is serialised back to
 * JSON so its optional "meta" block can be inspected without knowing T. That block can turn the
 * response into an error or supply a token to store. Failed responses are parsed from the error
 * body, and any thrown exception becomes an error result. The companion also checks calendar
 * dates.
 */
package app.data.base

import api.Result
import app.network.headers.HeadersBuilder
import com.zalmevex.apblib.util.AppUtils2
import com.zalmevex.apblib.util.ApbLogger
import com.google.gson.Gson
import org.json.JSONObject

abstract class ResponseHandler {

    suspend fun <T : Any> callAndParse(
        methodCall: HeadersBuilder<T>
    ): Result<T> {
        try {
            // Any exception from the call itself lands in the outer catch and gives code "-1".
            val response = methodCall()
            if (response.isSuccessful) {
                val data = response.body()
                response.headers()["hash"]
                if (data != null) {
                    try {
                        // The Gson round trip is the only way the generic body's "meta" fields are
                        // read; a body that will not convert still counts as success (see the
                        // catch below).
                        val json = Gson().toJson(data)
                        val jsonObject = JSONObject(json)

                        if (jsonObject.has("meta")) {
                            val metaObject = jsonObject.getJSONObject("meta")
                            val code = metaObject.optString("code")
                            val status = metaObject.optString("status")
                            try {
                                // A successful response carrying this code is still reported as an error
                                if (status == "1" && code == "999998") {
                                    val description = metaObject.optString("description")
                                    return Result.RequestException(
                                        description,
                                        code
                                    )
                                }

                                // The token is stored whenever meta carries one, before success is
                                // returned.
                                if (metaObject.has("token")) {
                                    val token = metaObject.optString("token")
                                    AppUtils2.saveToken(token)
                                }
                                return Result.SuccessResult(data)
                            } catch (e: Exception) {
                                // Log tags are limited to 23 characters
                                ApbLogger.log(
                                    javaClass.simpleName.let { if (it.length > 23) it.substring(0, 23) else it },
                                    ""
                                )
                            }

                        }
                        // A body without "meta", or one whose meta handling threw, is still a
                        // success.
                        return Result.SuccessResult(data)
                    } catch (e: Exception) {
                        ApbLogger.log(
                            javaClass.simpleName.let { if (it.length > 23) it.substring(0, 23) else it },
                            ""
                        )
                        return Result.SuccessResult(data)
                    }
                }

            }
            // Reached for unsuccessful responses and for successful ones with a null body; a
            // missing or unparsable error body falls through to the HTTP message and status code.
            try {
                val jsonObject = JSONObject(response.errorBody()!!.charStream().readText())
                val metaObject = jsonObject.getJSONObject("meta")
                val description = metaObject.getString("description")
                val code: String = metaObject.getString("code")
                return Result.RequestException(description, code)
            } catch (exception: Exception) {
                return Result.RequestException(
                    response.message(),
                    response.code().toString()
                )
            }
        } catch (exception: Exception) {
            return Result.RequestException(exception.message ?: exception.toString(), "-1")
        }
    }

    companion object {

        /**
         * month is zero-based (0 is January, 1 is February) and year must be 1 to 9999. For
         * example, (2000, 1, 29) is valid because 2000 is divisible by 400, while (1900, 1, 29) is
         * not.
         */
        fun isValidDate(year: Int, month: Int, date: Int): Boolean {

            if ((year < 1 || year > 9999) || (month < 0 || month > 11)) {
                return false
            }
            // A fresh array is built on each call, so the February change below does not leak into
            // later calls.
            val daysInMonth = intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)

            if (month == 1 && (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0))) {
                daysInMonth[month] = 29
            }

            if (date < 1 || date > daysInMonth[month]) {
                return false
            }
            return true
        }

    }

}
