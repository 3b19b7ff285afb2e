package app.strings

/** String checks of the retailer requests. */
object StringUtils {

    /** A value counts only when it is there and not empty. */
    @JvmStatic
    fun isValid(value: String?): Boolean = !value.isNullOrEmpty()
}
