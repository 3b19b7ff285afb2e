/*
 * Payment request body serialized by Gson, carrying PIN, OTP, verification token, biller,
 * category, amount, customer and location keys. Callers set each value through its setter before
 * the request is sent, and each field goes out under its @SerializedName key rather than its Java
 * name.
 */
package app.billpay;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

public final class PaymentRequest extends GenericRequestDTO {


    public void setMpin(String mpin) {
        this.mpin = mpin;
    }

    public void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    /**
     * Ignores its argument and always stores RETAPP, so the partner id sent never depends on the
     * caller.
     */
    public void setPartnerId(String partnerId) {
        this.partnerId = "RETAPP";
    }

    public void setReference1(String reference1) {
        this.reference1 = reference1;
    }

    /**
     * Amount stays a String; no parsing or range check happens here, so the caller owns its
     * format.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBiller(String biller) {
        this.biller = biller;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setGeoCode(String geoCode) {
        this.geoCode = geoCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    @SerializedName("mpin")
    private String mpin;

    @SerializedName("otp")
    private String otp;

    @SerializedName("partnerId")
    private String partnerId;

    @SerializedName("reference1")
    private String reference1;

    @SerializedName("amount")
    private String amount;

    @SerializedName("biller")
    private String biller;

    @SerializedName("category")
    private String category;

    @SerializedName("subCategory")
    private String subCategory;

    @SerializedName("customerId")
    private String customerId;

    /**
     * The JSON key is the all lower-case customername, unlike the camel-case customerId key.
     */
    @SerializedName("customername")
    private String customername;

    @SerializedName("deviceDetails")
    private String deviceDetails;

    @SerializedName("bbpsChannel")
    private String bbpsChannel;

    /**
     * Sent as terminalID with a capital D, which differs from the setter's casing.
     */
    @SerializedName("terminalID")
    private String terminalId;

    @SerializedName("geoCode")
    private String geoCode;

    @SerializedName("postalCode")
    private String postalCode;

    /**
     * Travels alongside otp and mpin; this class sets each on its own and does not require any one
     * of them.
     */
    @SerializedName("verificationToken")
    private String verificationToken;

}
