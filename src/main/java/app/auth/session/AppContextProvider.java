/*
 * Holds the biometric and device fields that subclasses inherit, and Gson serializes them along
 * with the subclass's own fields. populateFromPidData copies a captured PIDDataClass into these
 * fields in one step, and the setters let single fields be overridden afterwards.
 * useServiceCodeTwo must run after populateFromPidData, because that method overwrites serviceCode
 * from the capture.
 */
package app.auth.session;

import com.zalmevex.apblib.util.AppUtil;
import com.garnerex.core.biometric.pidblock.PIDDataClass;
import com.google.gson.annotations.SerializedName;

public abstract class AppContextProvider {

    @SerializedName("aadhaarTimestamp") private String aadhaarTimestamp;
    @SerializedName("biometricData") private String biometricData;
    @SerializedName("certificateIdentifier") private String certificateIdentifier;
    @SerializedName("deviceDetails") private DeviceDetails deviceDetails;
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

    public final void setDeviceDetails(DeviceDetails deviceDetails) {
        this.deviceDetails = deviceDetails;
    }

    public final void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public final void populateFromPidData(PIDDataClass piddc) {
        // A fresh DeviceDetails replaces any earlier one, so device values set before this call
        // are discarded rather than merged.
        this.deviceDetails = new DeviceDetails();
        this.deviceDetails.setRegisteredDeviceProviderCode(piddc.getRegisteredDeviceProviderCode());
        this.deviceDetails.setRegisteredDeviceServiceId(piddc.getRegisteredDeviceServiceID());
        this.deviceDetails.setRegisteredDeviceServiceVersion(piddc.getRegisteredDeviceServiceVersion());
        this.deviceDetails.setRegisteredDeviceCode(piddc.getRegisteredDeviceCode());
        this.deviceDetails.setRegisteredDevicePublicKeyCertificate(piddc.getRegisteredDevicePublicKeyCertificate());
        this.deviceDetails.setRegisteredDeviceModelId(piddc.getRegisteredDeviceModelID());
        this.deviceDetails.setUniqueDeviceCode(piddc.getUdc());
        // The certificate identifier, service type and biometric block are copied straight from
        // the capture, with no null checks.
        this.certificateIdentifier = piddc.getCi();
        this.serviceCode = piddc.getServiceType();
        this.biometricData = piddc.getPid();

        String pidTs = piddc.getPidTs();
        // A null or empty capture timestamp falls back to the current time, so a capture without
        // its own timestamp still gets one.
        if (pidTs == null || pidTs.length() <= 0) {
            this.aadhaarTimestamp = AppUtil.getCurrentDateTimeIso();
        } else {
            this.aadhaarTimestamp = pidTs;
        }

        this.skey = piddc.getSkey();
        this.hmac = piddc.getHmac();
    }

    public final void useServiceCodeTwo() {
        // This fixed literal replaces whatever service type the capture supplied.
        this.serviceCode = "2";
    }

    public final void setSkey(String skey) {
        this.skey = skey;
    }
}
