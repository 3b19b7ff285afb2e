package app.auth.session;

import com.zalmevex.apblib.util.AppUtil;
import com.garnerex.core.biometric.pidblock.PIDDataClass;
import com.google.gson.annotations.SerializedName;

/**
 * Base class for requests that carry biometric and device data. Gson writes these fields into the
 * same JSON object as the subclass fields.
 */
public abstract class AppContextProvider {

    @SerializedName("aadhaarTimestamp") private String aadhaarTimestamp;
    @SerializedName("biometricData") private String biometricData;
    @SerializedName("certificateIdentifier") private String certificateIdentifier;
    @SerializedName("deviceDetails") private DeviceDetails2 deviceDetails;
    @SerializedName("hmac") private String hmac;
    @SerializedName("serviceCode") private String serviceCode;
    @SerializedName("skey") private String skey;

    // Setters
    public final void setAadhaarTimestamp(String aadhaarTimestamp) {
        this.aadhaarTimestamp = aadhaarTimestamp;
    }

    public final void setBiometricData(String biometricData) {
        this.biometricData = biometricData;
    }

    public final void setCertificateIdentifier(String certificateIdentifier) {
        this.certificateIdentifier = certificateIdentifier;
    }

    public final void setDeviceDetails(DeviceDetails2 deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    public final void setHmac(String hmac) {
        this.hmac = hmac;
    }

    /**
     * Replaces any deviceDetails set earlier with a new instance and overwrites every field,
     * including with nulls from piddc. A null piddc throws after deviceDetails has already been
     * replaced.
     */
    public final void populateFromPidData(PIDDataClass piddc) {
        this.deviceDetails = new DeviceDetails2();
        this.deviceDetails.setRegisteredDeviceProviderCode(piddc.registeredDeviceProviderCode);
        this.deviceDetails.setRegisteredDeviceServiceId(piddc.registeredDeviceServiceID);
        this.deviceDetails.setRegisteredDeviceServiceVersion(piddc.registeredDeviceServiceVersion);
        this.deviceDetails.setRegisteredDeviceCode(piddc.registeredDeviceCode);
        this.deviceDetails.setRegisteredDevicePublicKeyCertificate(piddc.registeredDevicePublicKeyCertificate);
        this.deviceDetails.setRegisteredDeviceModelId(piddc.registeredDeviceModelID);
        this.deviceDetails.setUniqueDeviceCode(piddc.udc);
        this.certificateIdentifier = piddc.ci;
        // This overwrites any earlier useServiceCodeTwo call. To keep "2", call useServiceCodeTwo
        // after this method.
        this.serviceCode = piddc.serviceType;
        this.biometricData = piddc.pid;

        String pidTs = piddc.pidTs;
        // A missing or empty PID timestamp is replaced with the current time from
        // AppUtil.getCurrentDateTimeIso.
        if (pidTs == null || pidTs.length() <= 0) {
            this.aadhaarTimestamp = AppUtil.getCurrentDateTimeIso();
        } else {
            this.aadhaarTimestamp = pidTs;
        }

        this.skey = piddc.skey;
        this.hmac = piddc.hmac;
    }

    public final void useServiceCodeTwo() {
        this.serviceCode = "2";
    }

    public final void setSkey(String skey) {
        this.skey = skey;
    }
}
