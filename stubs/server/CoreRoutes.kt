/*
 * Stand-in for the endpoints of part P00's jobs (see StandIn.kt): the soundbox FAQs that the soundbox screens list,
 * held in memory and given to a signed-in merchant.
 */
package stubs.server

import okhttp3.mockwebserver.MockResponse

internal object CoreRoutes {
    /** The soundbox FAQs, question to answer, in the order they show. */
    val soundboxFaqs = linkedMapOf(
        "How do I activate my soundbox?" to "Enter the IMEI printed on the box and follow the steps on screen.",
        "What does the soundbox announce?" to "Each payment received by QR, with its amount.")

    val routes: Map<String, (Call) -> MockResponse> = mapOf(
        "soundbox-infra/api/v1/fetchSoundboxFaqs" to { c ->
            StandIn.signedIn(c) { StandIn.ok(soundboxFaqs.map { (q, a) -> mapOf("question" to q, "answer" to a) }) }
        },
    )
}
