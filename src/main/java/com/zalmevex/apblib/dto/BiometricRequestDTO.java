/*
 * Fills a Gson-serialized biometric request, built on GenericRequestDTO, from a captured
 * PIDDataClass block. Every setPIDData overload ends in the int version. That version copies the
 * registered-device fields, certificate identifier, service code, skey, hmac and unique device
 * code. It also stores the pid string under one of three JSON keys chosen by a type code. The
 * timestamp comes from the block when it has one, otherwise from the current ISO time.
 */
package com.zalmevex.apblib.dto;

import com.zalmevex.apblib.util.AppUtils2;
import com.garnerex.core.biometric.pidblock.PIDDataClass;
import com.google.gson.annotations.SerializedName;

public class BiometricRequestDTO extends GenericRequestDTO {
    /**
     * Holds the block's own pid timestamp, or the current time when the block has none or when the
     * Boolean overload asks for one.
     */
    @SerializedName("aadhaarTimestamp")
    private String aadhaarTimestamp;
    /**
     * setPIDData sets at most one of bioMetricData, fbiometric and biometricData per call, chosen
     * by type code 3001, 3002 or 3000.
     */
    @SerializedName("bioMetricData")
    private String bioMetricData;
    /**
     * Serialized under the key fbiometric, not biometric.
     */
    @SerializedName("fbiometric")
    private String biometric;
    @SerializedName("biometricData")
    private String biometricData;
    @SerializedName("certificateIdentifier")
    private String certificateIdentifier;
    @SerializedName("hmac")
    private String hmac;
    /**
     * The device fields start as empty strings, so they serialize as "" if setPIDData is never
     * called.
     */
    @SerializedName("registeredDeviceCode")
    private String registeredDeviceCode = "";
    @SerializedName("registeredDeviceModelID")
    private String registeredDeviceModelID = "";
    @SerializedName("registeredDeviceProviderCode")
    private String registeredDeviceProviderCode = "";
    @SerializedName("registeredDevicePublicKeyCertificate")
    private String registeredDevicePublicKeyCertificate = "";
    @SerializedName("registeredDeviceServiceID")
    private String registeredDeviceServiceID = "";
    @SerializedName("registeredDeviceServiceVersion")
    private String registeredDeviceServiceVersion = "";
    @SerializedName("serviceCode")
    private String serviceCode = "";
    @SerializedName("skey")
    private String skey;
    @SerializedName("uniqueDeviceCode")
    private String uniqueDeviceCode;

    public String getAadhaarTimestamp() {
        return this.aadhaarTimestamp;
    }

    public String getBioMetricData() {
        return this.bioMetricData;
    }

    public String getBiometric() {
        return this.biometric;
    }

    public String getBiometricData() {
        return this.biometricData;
    }

    public String getCertificateIdentifier() {
        return this.certificateIdentifier;
    }

    /**
     * Alias of getCertificateIdentifier that returns the same field.
     */
    public String getCi() {
        return this.certificateIdentifier;
    }

    public String getHmac() {
        return this.hmac;
    }

    public String getRegisteredDeviceCode() {
        return this.registeredDeviceCode;
    }

    public String getRegisteredDeviceModelID() {
        return this.registeredDeviceModelID;
    }

    public String getRegisteredDeviceProviderCode() {
        return this.registeredDeviceProviderCode;
    }

    public String getRegisteredDevicePublicKeyCertificate() {
        return this.registeredDevicePublicKeyCertificate;
    }

    public String getRegisteredDeviceServiceID() {
        return this.registeredDeviceServiceID;
    }

    public String getRegisteredDeviceServiceVersion() {
        return this.registeredDeviceServiceVersion;
    }

    public String getServiceCode() {
        return this.serviceCode;
    }

    public String getSkey() {
        return this.skey;
    }

    public String getUniqueDeviceCode() {
        return this.uniqueDeviceCode;
    }

    public void setPIDData(PIDDataClass pidDataClass) {
        // Uses type 3000, so the pid lands in biometricData.
        setPIDData(pidDataClass, 3000);
    }

    public void setPIDData(PIDDataClass pidDataClass, Boolean posGenerateTimeStamp) {
        // When the flag is true, the current time replaces the timestamp the int overload chose. A
        // null flag throws on unboxing.
        setPIDData(pidDataClass, 3000);
        if (posGenerateTimeStamp.booleanValue()) {
            this.aadhaarTimestamp = AppUtils2.getCurrentDateTimeIso();
        }
    }

    public void setPIDData(PIDDataClass pidDataClass, int biometricType) {
        // pidDataClass must be non-null. Each getter's result is copied as returned, so a null
        // from PIDDataClass overwrites the empty-string default with null.
        this.registeredDeviceProviderCode = pidDataClass.getRegisteredDeviceProviderCode();
        this.registeredDeviceServiceID = pidDataClass.getRegisteredDeviceServiceID();
        this.registeredDeviceServiceVersion = pidDataClass.getRegisteredDeviceServiceVersion();
        this.registeredDeviceCode = pidDataClass.getRegisteredDeviceCode();
        this.registeredDevicePublicKeyCertificate = pidDataClass.getRegisteredDevicePublicKeyCertificate();
        this.registeredDeviceModelID = pidDataClass.getRegisteredDeviceModelID();
        this.certificateIdentifier = pidDataClass.getCi();
        this.serviceCode = pidDataClass.getServiceType();
        String pid = pidDataClass.getPid();
        // A code other than 3000, 3001 or 3002 stores the pid in no field, but every other field
        // is still copied.
        if (biometricType == 3000) {
            this.biometricData = pid;
        } else if (biometricType == 3001) {
            this.bioMetricData = pid;
        } else if (biometricType == 3002) {
            this.biometric = pid;
        }
        String pidTs = pidDataClass.getPidTs();
        // Example: a pidTs that is null or of zero length falls back to
        // AppUtils2.getCurrentDateTimeIso(), while a non-empty pidTs is kept unchanged.
        if (pidTs == null || pidTs.length() <= 0) {
            this.aadhaarTimestamp = AppUtils2.getCurrentDateTimeIso();
        } else {
            this.aadhaarTimestamp = pidTs;
        }
        this.skey = pidDataClass.getSkey();
        this.hmac = pidDataClass.getHmac();
        this.uniqueDeviceCode = pidDataClass.getUdc();
    }
}
