/*
 * Gson body for a cash payment request, filled through setters and serialized under the annotated
 * keys, with amount and timestamp carried as strings. fromDetails and aadhaarDetails become nested
 * JSON objects. Several fields have no setter here, so they keep Java defaults, null for strings
 * and false for booleans, unless they are set another way.
 */
package app.model.payment;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

public final class CashPaymentRequest extends GenericRequestDTO {

    @SerializedName("custNumber")
    private String custNumber;

    @SerializedName("sourceId")
    private String sourceId;

    @SerializedName("paymentType")
    private String paymentType;

    @SerializedName("amount")
    private String amount;

    @SerializedName("retailerAuthValue")
    private String retailerAuthValue;

    @SerializedName("isChargesApplicable")
    private boolean isChargesApplicable;

    @SerializedName("paymentMode")
    private String paymentMode;

    @SerializedName("ts")
    private String ts;

    @SerializedName("fromDetails")
    private MobileNumberDetails fromDetails;

    /**
     * Carries the device and capture data built by AadhaarDetails and stays null until
     * setAadhaarDetails runs.
     */
    @SerializedName("aadhaarDetails")
    private AadhaarDetails aadhaarDetails;

    @SerializedName("insuranceProductId")
    private String insuranceProductId;

    @SerializedName("insuranceId")
    private String insuranceId;

    @SerializedName("isBiometricRequired")
    private boolean isBiometricRequired;

    @SerializedName("biometricConsent")
    private String biometricConsent;

    public final void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final void setRetailerAuthValue(String retailerAuthValue) {
        this.retailerAuthValue = retailerAuthValue;
    }

    public final void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public final void setTs(String ts) {
        this.ts = ts;
    }

    public final void setFromDetails(MobileNumberDetails fromDetails) {
        this.fromDetails = fromDetails;
    }

    public final void setAadhaarDetails(AadhaarDetails aadhaarDetails) {
        this.aadhaarDetails = aadhaarDetails;
    }

    public final void setInsuranceId(String insuranceId) {
        this.insuranceId = insuranceId;
    }

    /**
     * Takes no argument and only ever sets the flag to true; nothing in this class clears it
     * again.
     */
    public final void setBiometricRequired() {
        this.isBiometricRequired = true;
    }
}
