/*
 * Builds the Gson body that describes a biometric authentication. populateFrom copies device,
 * certificate, session key, HMAC and timestamp values out of a PIDDataClass capture result. The ts
 * field is separate and is set only through setTimestamp, so callers must fill it themselves.
 */
package app.model.payment;

import com.zalmevex.apblib.util.AppUtil;
import com.garnerex.core.biometric.pidblock.PIDDataClass;
import com.google.gson.annotations.SerializedName;

import text.StringUtils;

public final class AadhaarDetails {

    @SerializedName("hmac")
    private String hmac;

    @SerializedName("bioMetricData")
    private String biometricData;

    @SerializedName("ts")
    private String timestamp;

    @SerializedName("aadhaarTimestamp")
    private String aadhaarTimestamp;

    @SerializedName("registeredDeviceProviderCode")
    private String deviceProviderCode;

    @SerializedName("registeredDeviceServiceID")
    private String deviceServiceId;

    @SerializedName("registeredDeviceServiceVersion")
    private String deviceServiceVersion;

    @SerializedName("registeredDeviceCode")
    private String deviceCode;

    @SerializedName("registeredDevicePublicKeyCertificate")
    private String devicePublicKeyCertificate;

    @SerializedName("registeredDeviceModelID")
    private String deviceModelId;

    @SerializedName("certificateIdentifier")
    private String certificateIdentifier;

    @SerializedName("serviceCode")
    private String serviceCode;

    @SerializedName("skey")
    private String sessionKey;

    @SerializedName("uniqueDeviceCode")
    private String uniqueDeviceCode;

    /**
     * biometricType decides whether the raw PID block is copied. For any other type, biometricData
     * keeps whatever it held, which is null on a new object. Each call overwrites all the other
     * fields.
     */
    public final void populateFrom(PIDDataClass aepsResponse, int biometricType) {
        deviceProviderCode = aepsResponse.getRegisteredDeviceProviderCode();
        deviceServiceId = aepsResponse.getRegisteredDeviceServiceID();
        deviceServiceVersion = aepsResponse.getRegisteredDeviceServiceVersion();
        deviceCode = aepsResponse.getRegisteredDeviceCode();
        devicePublicKeyCertificate = aepsResponse.getRegisteredDevicePublicKeyCertificate();
        deviceModelId = aepsResponse.getRegisteredDeviceModelID();
        certificateIdentifier = aepsResponse.getCi();
        serviceCode = aepsResponse.getServiceType();
        // the raw biometric block is only sent for this capture type
        if (biometricType == 3001) {
            biometricData = aepsResponse.getPid();
        }
        String aadhaarResponseTimestamp = aepsResponse.getPidTs();
        // A blank or missing capture timestamp falls back to the current time in ISO form from
        // AppUtil, so aadhaarTimestamp is reassigned on every call.
        if (!StringUtils.isBlank(aadhaarResponseTimestamp) && aadhaarResponseTimestamp.length() > 0) {
            aadhaarTimestamp = aadhaarResponseTimestamp;
        } else {
            aadhaarTimestamp = AppUtil.getCurrentDateTimeIso();
        }
        sessionKey = aepsResponse.getSkey();
        hmac = aepsResponse.getHmac();
        uniqueDeviceCode = aepsResponse.getUdc();
    }

    /**
     * Sets the ts key on its own, independent of aadhaarTimestamp; populateFrom never touches it.
     */
    public final void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
