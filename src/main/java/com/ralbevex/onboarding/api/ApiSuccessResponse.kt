/*
 * Holds a successful response body together with the relations parsed from its Link header, keyed
 * by rel name.
 */
package com.ralbevex.onboarding.api

import androidx.compose.runtime.internal.StabilityInferred

import java.util.regex.Pattern

@StabilityInferred(parameters = 0)
data class ApiSuccessResponse<T>(
        val body: T,
        val links: Map<String, String>
) : GenericApiResponse<T>() {
    /**
     * A null Link header gives an empty map.
     */
    constructor(body: T, linkHeader: String?) : this(
            body = body,
            links = linkHeader?.extractLinks() ?: emptyMap()
    )

    companion object {
        private const val NEXT_LINK = "next"
        private val LINK_PATTERN = Pattern
                .compile("<([^>]*)>[\\s]*;[\\s]*rel=\"([a-zA-Z0-9]+)\"")
        private val PAGE_PATTERN = Pattern.compile("\\bpage=(\\d+)")

        // Each match of a bracketed target followed by rel="name" stores name to target; e.g.
        // <a?page=2>; rel="next", <a?page=9>; rel="last" gives next to a?page=2 and last to
        // a?page=9. A repeated rel keeps its last target, and rel values with spaces or symbols
        // are skipped.
        private fun String.extractLinks(): Map<String, String> {
            val links = mutableMapOf<String, String>()
            val matcher = LINK_PATTERN.matcher(this)

            while (matcher.find()) {
                if (matcher.groupCount() == 2) {
                    links[matcher.group(2)] = matcher.group(1)
                }
            }
            return links
        }
    }
}
