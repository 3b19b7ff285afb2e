/*
 * Builds a Gson request body from a client id, a client secret, a timestamp and a
 * MobileNumberScope, plus a fixed serviceId. Equality and hashing cover all five fields, and the
 * scope is delegated to MobileNumberScope.
 */
package app.dto2

import com.google.gson.annotations.SerializedName

class ClientCredentialsRequest(
    clientId: String,
    clientSecret: String,
    timestamp: String,
    scope: MobileNumberScope
) {
    /**
     * Fixed in the class body, so it is always sent and never differs between instances.
     */
    @SerializedName("serviceId")
    private val serviceId = "payments.dmt"
    @SerializedName("clientId")
    private val clientId = clientId
    @SerializedName("clientSecret")
    private val clientSecret = clientSecret
    @SerializedName("timestamp")
    private val timestamp = timestamp
    @SerializedName("scope")
    private val scope = scope

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientCredentialsRequest) return false
        if (serviceId != other.serviceId) return false
        if (clientId != other.clientId) return false
        if (clientSecret != other.clientSecret) return false
        if (timestamp != other.timestamp) return false
        // Compared through MobileNumberScope's own equals.
        if (scope != other.scope) return false
        return true
    }

    override fun hashCode(): Int {
        var result = serviceId.hashCode()
        result = 31 * result + clientId.hashCode()
        result = 31 * result + clientSecret.hashCode()
        result = 31 * result + timestamp.hashCode()
        // Equal requests hash alike only if MobileNumberScope's hashCode agrees with its equals.
        result = 31 * result + scope.hashCode()
        return result
    }

    override fun toString(): String {
        // The scope appears through MobileNumberScope's own toString.
        return "ClientCredentialsRequest(serviceId=$serviceId, clientId=$clientId, clientSecret=$clientSecret, timestamp=$timestamp, scope=$scope)"
    }
}
