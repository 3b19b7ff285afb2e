/*
 * Plain Gson-mapped holder for the identity of the registered biometric device.
 * AppContextProvider.populateFromPidData fills it field by field, and it is written as the
 * deviceDetails object inside a request. The getters and setters only read or assign, with no
 * checks or conversion.
 */
package app.auth.session;

import com.google.gson.annotations.SerializedName;

public final class DeviceDetails {
    @SerializedName("registeredDeviceCode") private String registeredDeviceCode;
    /**
     * The JSON keys for the model and service IDs end in upper-case "ID" while the Java names use
     * "Id"; the payload carries the key, not the field name.
     */
    @SerializedName("registeredDeviceModelID") private String registeredDeviceModelId;
    @SerializedName("registeredDeviceProviderCode") private String registeredDeviceProviderCode;
    /**
     * The public key certificate is kept as a single string exactly as the capture provides it,
     * and nothing here decodes it.
     */
    @SerializedName("registeredDevicePublicKeyCertificate") private String registeredDevicePublicKeyCertificate;
    @SerializedName("registeredDeviceServiceID") private String registeredDeviceServiceId;
    @SerializedName("registeredDeviceServiceVersion") private String registeredDeviceServiceVersion;
    /**
     * Filled from the capture's UDC value.
     */
    @SerializedName("uniqueDeviceCode") private String uniqueDeviceCode;

    // Getters
    public final String getRegisteredDeviceCode() {
        // Getters return the stored reference directly, so a field that was never set comes back
        // as null.
        return registeredDeviceCode;
    }

    public final String getRegisteredDeviceModelId() {
        return registeredDeviceModelId;
    }

    public final String getRegisteredDeviceProviderCode() {
        return registeredDeviceProviderCode;
    }

    public final String getRegisteredDevicePublicKeyCertificate() {
        return registeredDevicePublicKeyCertificate;
    }

    public final String getRegisteredDeviceServiceId() {
        return registeredDeviceServiceId;
    }

    public final String getRegisteredDeviceServiceVersion() {
        return registeredDeviceServiceVersion;
    }

    public final String getUniqueDeviceCode() {
        return uniqueDeviceCode;
    }

    // Setters
    public final void setRegisteredDeviceCode(String registeredDeviceCode) {
        // Setters accept null, and Gson's default settings then leave that key out of the JSON.
        this.registeredDeviceCode = registeredDeviceCode;
    }

    public final void setRegisteredDeviceModelId(String registeredDeviceModelId) {
        this.registeredDeviceModelId = registeredDeviceModelId;
    }

    public final void setRegisteredDeviceProviderCode(String registeredDeviceProviderCode) {
        this.registeredDeviceProviderCode = registeredDeviceProviderCode;
    }

    public final void setRegisteredDevicePublicKeyCertificate(String registeredDevicePublicKeyCertificate) {
        this.registeredDevicePublicKeyCertificate = registeredDevicePublicKeyCertificate;
    }

    public final void setRegisteredDeviceServiceId(String registeredDeviceServiceId) {
        this.registeredDeviceServiceId = registeredDeviceServiceId;
    }

    public final void setRegisteredDeviceServiceVersion(String registeredDeviceServiceVersion) {
        this.registeredDeviceServiceVersion = registeredDeviceServiceVersion;
    }

    public final void setUniqueDeviceCode(String uniqueDeviceCode) {
        this.uniqueDeviceCode = uniqueDeviceCode;
    }
}
