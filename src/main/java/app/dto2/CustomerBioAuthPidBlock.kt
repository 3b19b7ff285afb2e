/*
 * Holds thirteen string values from the constructor plus two fixed ones, serviceType and subType,
 * declared in the body. It has no @SerializedName, so Gson would use the property names as
 * written. equals compares all fifteen, hashCode folds all fifteen in declaration-like order, and
 * toString prints them. CustomerBioAuthRequest embeds one instance and relies on this equality.
 */
package app.dto2

class CustomerBioAuthPidBlock(
    val biometricType: String,
    val ci: String,
    val hmac: String,
    val pid: String,
    val pidTs: String,
    val registeredDeviceCode: String,
    val registeredDeviceModelID: String,
    val registeredDeviceProviderCode: String,
    val registeredDevicePublicKeyCertificate: String,
    val registeredDeviceServiceID: String,
    val registeredDeviceServiceVersion: String,
    val skey: String,
    val udc: String
) {
    /**
     * These two are set in the class body rather than passed in, so they are the same on every
     * instance. They can never make two blocks unequal, yet they still appear in the JSON, in the
     * hash and in toString.
     */
    val serviceType = "2"
    val subType = "IIR"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerBioAuthPidBlock) return false
        // The checks run in a different order from hashCode, which does not change the result
        // because each check only compares two fields.
        if (biometricType != other.biometricType) return false
        if (ci != other.ci) return false
        if (hmac != other.hmac) return false
        if (pid != other.pid) return false
        if (pidTs != other.pidTs) return false
        if (registeredDeviceCode != other.registeredDeviceCode) return false
        if (registeredDeviceModelID != other.registeredDeviceModelID) return false
        if (registeredDeviceProviderCode != other.registeredDeviceProviderCode) return false
        if (registeredDevicePublicKeyCertificate != other.registeredDevicePublicKeyCertificate) return false
        if (registeredDeviceServiceID != other.registeredDeviceServiceID) return false
        if (registeredDeviceServiceVersion != other.registeredDeviceServiceVersion) return false
        if (serviceType != other.serviceType) return false
        if (skey != other.skey) return false
        if (subType != other.subType) return false
        if (udc != other.udc) return false
        return true
    }

    override fun hashCode(): Int {
        // Every field is non-null, so each is hashed directly with no null fallback. Reordering
        // these lines would change the hash values produced but not their agreement with equals.
        var result = biometricType.hashCode()
        result = 31 * result + ci.hashCode()
        result = 31 * result + hmac.hashCode()
        result = 31 * result + pid.hashCode()
        result = 31 * result + pidTs.hashCode()
        result = 31 * result + registeredDeviceCode.hashCode()
        result = 31 * result + registeredDeviceModelID.hashCode()
        result = 31 * result + registeredDeviceProviderCode.hashCode()
        result = 31 * result + registeredDevicePublicKeyCertificate.hashCode()
        result = 31 * result + registeredDeviceServiceID.hashCode()
        result = 31 * result + registeredDeviceServiceVersion.hashCode()
        result = 31 * result + serviceType.hashCode()
        result = 31 * result + skey.hashCode()
        result = 31 * result + subType.hashCode()
        result = 31 * result + udc.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints all fifteen values, including the two fixed ones.
        return "CustomerBioAuthPidBlock(biometricType=$biometricType, ci=$ci, hmac=$hmac, pid=$pid, pidTs=$pidTs, registeredDeviceCode=$registeredDeviceCode, registeredDeviceModelID=$registeredDeviceModelID, registeredDeviceProviderCode=$registeredDeviceProviderCode, registeredDevicePublicKeyCertificate=$registeredDevicePublicKeyCertificate, registeredDeviceServiceID=$registeredDeviceServiceID, registeredDeviceServiceVersion=$registeredDeviceServiceVersion, serviceType=$serviceType, skey=$skey, subType=$subType, udc=$udc)"
    }
}
