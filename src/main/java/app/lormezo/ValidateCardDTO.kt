/*
 * Carries the body of the inventory pull validate request: a session id, a card proxy number and a
 * channel always set to RAPP. PullInventoryValidateTask turns it into JSON with Gson. Equality,
 * hashing and the string form all use these three fields.
 */
package app.lormezo

class ValidateCardDTO(feSessionId: String, cardProxyNumber: String) {
    val feSessionId: String
    val channel: String
    val cardProxyNumber: String

    init {
        channel = "RAPP"
        this.feSessionId = feSessionId
        this.cardProxyNumber = cardProxyNumber
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ValidateCardDTO) {
            return false
        }
        return feSessionId == other.feSessionId &&
            channel == other.channel &&
            cardProxyNumber == other.cardProxyNumber
    }

    override fun hashCode(): Int {
        var result = feSessionId.hashCode()
        // Because the channel is constant, only the session id and proxy number can make two
        // hashes differ.
        result = 31 * result + channel.hashCode()
        return 31 * result + cardProxyNumber.hashCode()
    }

    override fun toString(): String {
        return "ValidateCardDTO(feSessionId=$feSessionId, channel=$channel, cardProxyNumber=$cardProxyNumber)"
    }
}
