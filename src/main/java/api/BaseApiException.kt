package api

/**
 * The result of a retailer API call: a success carrying [data], or an error carrying its code or
 * message as [tag]; [flagged] errors are shown in a dialog rather than on the field.
 */
open class BaseApiException(
    val data: Any?,
    val tag: String?,
    val flagged: Boolean = false
) : Exception(tag) {

    /** The server's error code of a failed request. */
    val errorCode: String?
        get() = tag
}
