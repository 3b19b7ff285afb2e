/*
 * Builds a URL query string from a map by joining each key=value pair with ampersands. Keys and
 * non-empty values are URL-encoded as UTF-8.
 */
package net.norvilor

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class UrlQueryBuilder {
    companion object {
        fun buildQueryString(params: HashMap<String, String?>): String {
            val query = StringBuilder()
            val keys = params.keys
            var i = 0
            for (key in keys) {
                // A null value becomes empty, so that key is written as "key=" with nothing after
                // it.
                var value = params[key] ?: ""
                if (!value.isNullOrEmpty()) {
                    try {
                        value = URLEncoder.encode(value, "UTF-8")
                    } catch (ex: UnsupportedEncodingException) {
                        // The raw value is used when encoding fails
                    }
                }
                query.append("${URLEncoder.encode(key, "UTF-8")}=$value")
                // No ampersand follows the last key, so {a=1, b="x y"} gives "a=1&b=x+y", in
                // whatever order the HashMap iterates.
                if (i < keys.size - 1) {
                    query.append("&")
                }
                i++
            }
            return query.toString()
        }
    }
}
