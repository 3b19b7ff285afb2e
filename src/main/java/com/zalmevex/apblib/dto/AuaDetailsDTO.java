package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The customer's biometric authentication (PID block) sent with a profile update.
 */
public class AuaDetailsDTO {
    @SerializedName("hmac") private String hmac;
    @SerializedName("serviceCode") private String serviceCode;
    @SerializedName("skey") private String skey;
    @SerializedName("biometricData") private String biometricData;
    @SerializedName("aadhaarTimestamp") private String aadhaarTimestamp;
    @SerializedName("certificateIdentifier") private String certificateIdentifier;
    @SerializedName("biometricType") private String biometricType;
    @SerializedName("deviceDetails") private DeviceDetailDTO deviceDetails;

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public void setBiometricData(String biometricData) {
        this.biometricData = biometricData;
    }

    public void setAadhaarTimestamp(String aadhaarTimestamp) {
        this.aadhaarTimestamp = aadhaarTimestamp;
    }

    public void setCertificateIdentifier(String certificateIdentifier) {
        this.certificateIdentifier = certificateIdentifier;
    }

    public void setBiometricType(String biometricType) {
        this.biometricType = biometricType;
    }

    public void setDeviceDetails(DeviceDetailDTO deviceDetails) {
        this.deviceDetails = deviceDetails;
    }
}
