package strings

/**
 * Finishes a message that is built line by line.
 */
object StringHelpers {
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, separator: String?, last: String?): String =
        builder.append(separator).append(last).toString()

    /** first followed by second, as Java's + joins them (a null reads "null"). */
    @JvmStatic
    fun concat(first: String?, second: String?): String = first + second
}
