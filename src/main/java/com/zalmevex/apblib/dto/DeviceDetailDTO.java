package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The registered biometric device a PID block was captured on.
 */
public class DeviceDetailDTO {
    @SerializedName("registeredDeviceCode") private String registeredDeviceCode;
    @SerializedName("registeredDeviceModelID") private String registeredDeviceModelID;
    @SerializedName("registeredDeviceProviderCode") private String registeredDeviceProviderCode;
    @SerializedName("registeredDeviceServiceID") private String registeredDeviceServiceID;
    @SerializedName("uniqueDeviceCode") private String uniqueDeviceCode;
    @SerializedName("registeredDeviceServiceVersion") private String registeredDeviceServiceVersion;
    @SerializedName("registeredDevicePublicKeyCertificate") private String registeredDevicePublicKeyCertificate;

    public void setRegisteredDeviceCode(String registeredDeviceCode) {
        this.registeredDeviceCode = registeredDeviceCode;
    }

    public void setRegisteredDeviceModelID(String registeredDeviceModelID) {
        this.registeredDeviceModelID = registeredDeviceModelID;
    }

    public void setRegisteredDeviceProviderCode(String registeredDeviceProviderCode) {
        this.registeredDeviceProviderCode = registeredDeviceProviderCode;
    }

    public void setRegisteredDeviceServiceID(String registeredDeviceServiceID) {
        this.registeredDeviceServiceID = registeredDeviceServiceID;
    }

    public void setUniqueDeviceCode(String uniqueDeviceCode) {
        this.uniqueDeviceCode = uniqueDeviceCode;
    }

    public void setRegisteredDeviceServiceVersion(String registeredDeviceServiceVersion) {
        this.registeredDeviceServiceVersion = registeredDeviceServiceVersion;
    }

    public void setRegisteredDevicePublicKeyCertificate(String registeredDevicePublicKeyCertificate) {
        this.registeredDevicePublicKeyCertificate = registeredDevicePublicKeyCertificate;
    }
}
