/*
 * Holds a required session id and msisdn, with beneSource fixed to "PARTNER" unless a caller
 * passes another value.
 */
package app.dto2

data class FetchBeneRequest(
    val feSessionId: String,
    val msisdn : String,
    // static data
    private val beneSource: String = "PARTNER",
) {

    override fun toString(): String {
        return "FetchBeneRequestDTO(feSessionId=$feSessionId, msisdn=$msisdn, beneSource=$beneSource)"
    }
}
