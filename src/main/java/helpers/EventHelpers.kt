package helpers

import android.os.Bundle

/**
 * Builders for analytics event names and parameter bundles.
 */
object EventHelpers {
    /** Appends [first] and [second] to [builder] and returns the text; [name] names the result. */
    @JvmStatic
    fun appendPair(builder: StringBuilder, first: String?, second: String?, name: String): String =
        builder.append(first).append(second).toString()

    @JvmStatic
    fun bundleOfPairs(key1: String, value1: String?, key2: String, value2: String?): Bundle {
        val bundle = Bundle()
        bundle.putString(key1, value1)
        bundle.putString(key2, value2)
        return bundle
    }
}
