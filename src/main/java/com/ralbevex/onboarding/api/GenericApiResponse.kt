/*
 * Sorts a Retrofit outcome into ApiSuccessResponse (body plus Link header), ApiEmptyResponse, or
 * ApiErrorResponse carrying a message. A thrown error maps to its message or "unknown error",
 * while a received response is sorted by status and body.
 */
package com.ralbevex.onboarding.api

import androidx.compose.runtime.internal.StabilityInferred

import retrofit2.Response

@StabilityInferred(parameters = 0)
sealed class GenericApiResponse<T> {
    companion object {
        fun <T> create(error: Throwable): ApiErrorResponse<T> {
            return ApiErrorResponse(
                    error.message ?: "unknown error"
            )
        }

        fun <T> create(response: Response<T>): GenericApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                // A 204 or a missing body both count as empty, so ApiSuccessResponse is only built
                // with a non-null body.
                if (body == null || response.code() == 204) {
                    ApiEmptyResponse()
                } else {
                    ApiSuccessResponse(
                            body = body,
                            linkHeader = response.headers()["link"])
                }
            } else {
                // string() reads and consumes the error body, so it can be read only once; an
                // absent or empty body falls back to the HTTP status message.
                val msg = response.errorBody()?.string()
                val errorMsg = if (msg.isNullOrEmpty()) {
                    response.message()
                } else {
                    msg
                }
                ApiErrorResponse(errorMsg ?: "unknown error")
            }
        }
    }
}
