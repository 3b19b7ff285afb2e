/*
 * Request body for a bill payment that Gson serializes, each private field going out under its
 * @SerializedName key. Callers fill the fields through the setters before the object is sent.
 * Field order in the class does not matter, since Gson keys come from the annotations, not from
 * position.
 */
package app.billpay;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

public final class BillPaymentRequest extends GenericRequestDTO {


    @SerializedName("mpin")
    private String mpin;
    /**
     * Amount is held as a String, so its format is whatever the caller passes; nothing here checks
     * that it is numeric.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("biller")
    private String biller;
    @SerializedName("category")
    private String category;
    @SerializedName("customerId")
    private String customerId;
    @SerializedName("geoCode")
    private String geoCode;


    public void setMpin(String mpin) {
        this.mpin = mpin;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBiller(String biller) {
        this.biller = biller;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setGeoCode(String geoCode) {
        this.geoCode = geoCode;
    }

    /**
     * Ignores its argument and always stores the fixed value RETAPP, so every request carries the
     * same partner id whatever the caller supplies.
     */
    public void setPartnerId(String partnerId) {
        this.partnerId = "RETAPP";
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setReference1(String reference1) {
        this.reference1 = reference1;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    @SerializedName("verificationToken")
    private String verificationToken;

    @SerializedName("otp")
    private String otp;

    @SerializedName("partnerId")
    private String partnerId;

    @SerializedName("reference1")
    private String reference1;

    @SerializedName("subCategory")
    private String subCategory;

    /**
     * The JSON key is terminalID with a capital D, unlike the field and setter names, so the
     * server sees that exact casing.
     */
    @SerializedName("terminalID")
    private String terminalId;

    @SerializedName("postalCode")
    private String postalCode;

    /**
     * The JSON key is the upper-case OS, not the field name os.
     */
    @SerializedName("OS")
    private String os;

    @SerializedName("lob")
    private String lob;

    @SerializedName("benefitAmount")
    private String benefitAmount;

    @SerializedName("paymentAmt")
    private String paymentAmt;

    /**
     * A primitive boolean, so Gson writes false when it was never set rather than leaving the key
     * out as it does for a null String.
     */
    @SerializedName("isInitiatedFromBank")
    private boolean isInitiatedFromBank;

    @SerializedName("reference3")
    private String reference3;

    @SerializedName("bbpsChannel")
    private String bbpsChannel;

    @SerializedName("circleId")
    private String circleId;

    @SerializedName("deviceDetails")
    private String deviceDetails;
}
