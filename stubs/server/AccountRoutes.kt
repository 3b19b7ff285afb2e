/*
 * Stand-in for the merchant portal's help endpoint (part P08; see StandIn.kt): the FAQ sections that the
 * help screen lists, held in memory and given to a signed-in merchant.
 */
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal object AccountRoutes {
    /** The FAQ sections, title to questions and answers, in the order they show. */
    val faqs: Map<String, List<Map<String, String>>> = linkedMapOf(
        "Payments" to listOf(
            mapOf("question" to "When is my money settled?",
                "answer" to "Payments received by QR are settled to your bank account on the next working day."),
            mapOf("question" to "Where do I see my payments?",
                "answer" to "Open Transaction history from the menu.")),
        "Account" to listOf(
            mapOf("question" to "How do I change my MPIN?", "answer" to "Open Change PIN from the menu.")))

    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "api/v1/faqs" to { c -> StandIn.signedIn(c) { StandIn.ok(faqs) } },
    )
}
