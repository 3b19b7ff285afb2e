package strings

/**
 * Finishes a message that is built line by line.
 */
object StringHelpers {
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, separator: String?, last: String?): String =
        builder.append(separator).append(last).toString()
}
