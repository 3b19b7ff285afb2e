/*
 * Stand-in for the retailer home's server-driven parts (see StandIn.kt): the notifications that the home asks for
 * when it opens (notifications-service, pages Carousel and Warning, for the user named by userId), and the sections
 * of a page (api/section/v1/getSectionDetailsFromPageId). This stand-in holds no notifications and no section
 * layouts, so a known user gets an empty list, and a page no sections (code 1), on which the home shows the app's
 * own product catalog (ServiceItems).
 */
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal object RetailerHomeRoutes {
    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "notifications-service/api/v1/notifications" to ::notifications,
        "api/section/v1/getSectionDetailsFromPageId" to ::sections,
    )

    private fun notifications(c: Call): MockResponse {
        val user = c.request.requestUrl!!.queryParameter("userId").orEmpty()
        if (!MerchantState.accounts.containsKey(user)) return StandIn.fail("404", "No such user: $user")
        return StandIn.json(mapOf("code" to 0, "data" to emptyList<Any>()))
    }

    private fun sections(c: Call): MockResponse {
        val page = c.field("pageId").orEmpty()
        return StandIn.json(mapOf("code" to 1, "messageText" to "No sections are set for page $page"))
    }
}
