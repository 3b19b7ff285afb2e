/*
 * Gson-mapped request body with retailer, token, feSessionId, customer, channel and ver fields,
 * plus a consent flag. It also carries agricultural and other income and the PAN details: the
 * number, a provided flag, and an acknowledgement number and date. Fields are filled through
 * setters, and userIdentifier is the only field with a getter.
 */
package app.network.dto;

import app.auth.session.BiometricAuthData;

import com.google.gson.annotations.SerializedName;

public final class PanRequest extends BiometricAuthData {
    /**
     * Primitive, so it cannot be null and reads false until setConsentFlag is called.
     */
    @SerializedName("consentFlag")
    private boolean consentFlag;
    @SerializedName("retailerId")
    private String retailerId;
    @SerializedName("verToken")
    private String verToken;
    @SerializedName("authToken")
    private String authToken;
    @SerializedName("feSessionId")
    private String feSessionId;
    @SerializedName("userIdentifier")
    private String userIdentifier;
    @SerializedName("userIdentifierType")
    private String userIdentifierType;
    @SerializedName("customerId")
    private String customerId;
    @SerializedName("panAckNo")
    private String panAckNo;
    @SerializedName("custType")
    private String custType;
    @SerializedName("ver")
    private String ver;
    @SerializedName("channel")
    private String channel;
    /**
     * agriculturalIncome and otherIncome are strings, stored without parsing or range checks.
     */
    @SerializedName("agriculturalIncome")
    private String agriculturalIncome;
    @SerializedName("otherIncome")
    private String otherIncome;
    @SerializedName("biometricType")
    private String biometricType;
    /**
     * Boxed Boolean, so null is a third state beside true and false. With Gson's default settings
     * a null value is left out of the JSON.
     */
    @SerializedName("isPanProvided")
    private Boolean isPanProvided;
    @SerializedName("pan")
    private String pan;
    /**
     * The date is kept as a string, and no format is enforced here.
     */
    @SerializedName("panAckDate")
    private String panAckDate;

    public final void setVerToken(String verToken2) {
        this.verToken = verToken2;
    }

    public final String getUserIdentifier() {
        return this.userIdentifier;
    }

    public final void setAgriculturalIncome(String agriculturalIncome2) {
        this.agriculturalIncome = agriculturalIncome2;
    }

    public final void setAuthToken(String authToken2) {
        this.authToken = authToken2;
    }

    public final void setBiometricType(String biometricType2) {
        this.biometricType = biometricType2;
    }

    public final void setChannel(String channel2) {
        this.channel = channel2;
    }

    public final void setConsentFlag(boolean consentFlag) {
        this.consentFlag = consentFlag;
    }

    public final void setCustType(String custType2) {
        this.custType = custType2;
    }

    public final void setCustomerId(String customerId2) {
        this.customerId = customerId2;
    }

    public final void setFeSessionId(String feSessionId2) {
        this.feSessionId = feSessionId2;
    }

    public final void setOtherIncome(String otherIncome2) {
        this.otherIncome = otherIncome2;
    }

    public final void setPan(String pan2) {
        this.pan = pan2;
    }

    public final void setPanAckDate(String panAckDate2) {
        this.panAckDate = panAckDate2;
    }

    public final void setPanAckNo(String panAckNo2) {
        this.panAckNo = panAckNo2;
    }

    /**
     * The setter name drops the "is" prefix of the field, while the JSON key stays isPanProvided.
     */
    public final void setPanProvided(Boolean bool) {
        this.isPanProvided = bool;
    }

    public final void setRetailerId(String retailerId2) {
        this.retailerId = retailerId2;
    }

    public final void setUserIdentifier(String userIdentifier2) {
        this.userIdentifier = userIdentifier2;
    }

    public final void setUserIdentifierType(String userIdentifierType2) {
        this.userIdentifierType = userIdentifierType2;
    }

    public final void setVer(String ver2) {
        this.ver = ver2;
    }
}
