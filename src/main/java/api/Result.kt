package api

/** A parsed API response: its payload, or the server's message and code. */
sealed class Result<out T> {
    data class SuccessResult<out T>(val data: T) : Result<T>()
    data class RequestException(val message: String, val code: String) : Result<Nothing>()
}
