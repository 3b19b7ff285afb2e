/*
 * Groups a service id, client credentials, a user id, a timestamp, a CustomerBioAuthPidBlock and a
 * TransactionScope. Equality is deep: the two nested objects are compared and hashed through their
 * own overrides.
 */
package app.dto2

class CustomerBioAuthRequest(
    val serviceId: String,
    val clientId: String,
    val clientSecret: String,
    val userId: String,
    val pidBlock: CustomerBioAuthPidBlock,
    val timestamp: String,
    val scope: TransactionScope
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerBioAuthRequest) return false
        if (serviceId != other.serviceId) return false
        if (clientId != other.clientId) return false
        if (clientSecret != other.clientSecret) return false
        if (userId != other.userId) return false
        // Delegates to CustomerBioAuthPidBlock.equals, so all fifteen of its fields must match.
        if (pidBlock != other.pidBlock) return false
        if (timestamp != other.timestamp) return false
        // Delegates to TransactionScope.equals, which in practice compares only the amount, since
        // its other fields are fixed.
        if (scope != other.scope) return false
        return true
    }

    override fun hashCode(): Int {
        var result = serviceId.hashCode()
        result = 31 * result + clientId.hashCode()
        result = 31 * result + clientSecret.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + pidBlock.hashCode()
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + scope.hashCode()
        return result
    }

    override fun toString(): String {
        // Nests the toString output of both the pid block and the scope.
        return "CustomerBioAuthRequest(serviceId=$serviceId, clientId=$clientId, clientSecret=$clientSecret, userId=$userId, pidBlock=$pidBlock, timestamp=$timestamp, scope=$scope)"
    }
}
