/*
 * Gson-mapped request body holding retailer and customer identifiers, tokens, channel and version,
 * consent, identity numbers and capture tags, each under its own JSON key. Callers fill it through
 * setters. Getters cover only part of the fields, so retailerId, ver, custType,
 * onboardingCategory, consentFlag, userIdentifierType, userIdentifier and biometricType can be set
 * but not read back here. clearTags nulls biometricType and userIdentifierType after they were
 * set, which leaves bioType as the one capture tag still held.
 */
package app.network.dto;

import app.auth.session.AppContextProvider;

import com.google.gson.annotations.SerializedName;

public final class BiometricRequest extends AppContextProvider {
    @SerializedName("retailerId")
    private String retailerId;
    @SerializedName("verToken")
    private String verToken;
    @SerializedName("authToken")
    private String authToken;
    @SerializedName("customerId")
    private String customerId;
    @SerializedName("feSessionId")
    private String feSessionId;
    @SerializedName("ver")
    private String ver;
    @SerializedName("channel")
    private String channel;
    @SerializedName("custType")
    private String custType;
    @SerializedName("onboardingCategory")
    private String onboardingCategory;
    /**
     * Unlike the String fields this primitive cannot be null, so it is false until setConsentFlag
     * is called.
     */
    @SerializedName("consentFlag")
    private boolean consentFlag;
    /**
     * clearTags resets this type back to null but leaves userIdentifier untouched, so the
     * identifier can be present without its type.
     */
    @SerializedName("userIdentifierType")
    private String userIdentifierType;
    @SerializedName("userIdentifier")
    private String userIdentifier;
    /**
     * biometricType and bioType are separate JSON keys. clearTags nulls only biometricType, and
     * bioType keeps whatever setBioType stored.
     */
    @SerializedName("biometricType")
    private String biometricType;
    @SerializedName("bioType")
    private String bioType;
    /**
     * mobileNumber and aadhaarNumber are plain strings, stored exactly as passed, with no format
     * or length check in this class.
     */
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @SerializedName("aadhaarNumber")
    private String aadhaarNumber;
    @SerializedName("appId")
    private String appId;
    @SerializedName("apiVer")
    private String apiVer;
    @SerializedName("encryptType")
    private String encryptType;
    @SerializedName("typeOfProcess")
    private String typeOfProcess;
    @SerializedName("retailerNumber")
    private String retailerNumber;

    /**
     * Each getter returns the stored value unchanged, or null if its setter was never called.
     */
    public final String getAuthToken() {
        return authToken;
    }

    public final String getChannel() {
        return channel;
    }

    public final String getCustomerId() {
        return customerId;
    }

    public final String getFeSessionId() {
        return feSessionId;
    }

    public final String getVerToken() {
        return verToken;
    }

    public final String getBioType() {
        return bioType;
    }

    public final void setBioType(String bioType) {
        this.bioType = bioType;
    }

    public final String getMobileNumber() {
        return mobileNumber;
    }

    public final void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public final String getAadhaarNumber() {
        return aadhaarNumber;
    }

    public final void setAadhaarNumber(String aadhaarNumber) {
        this.aadhaarNumber = aadhaarNumber;
    }

    public final String getAppId() {
        return appId;
    }

    public final void setAppId(String appId) {
        this.appId = appId;
    }

    public final String getApiVer() {
        return apiVer;
    }

    public final void setApiVer(String apiVer) {
        this.apiVer = apiVer;
    }

    public final String getEncryptType() {
        return encryptType;
    }

    public final void setEncryptType(String encryptType) {
        this.encryptType = encryptType;
    }

    public final String getTypeOfProcess() {
        return typeOfProcess;
    }

    public final void setTypeOfProcess(String typeOfProcess) {
        this.typeOfProcess = typeOfProcess;
    }

    public final String getRetailerNumber() {
        return retailerNumber;
    }

    public final void setRetailerNumber(String retailerNumber) {
        this.retailerNumber = retailerNumber;
    }

    /**
     * Drops the capture-type tags, so that only bioType says how the data was captured.
     */
    public final void clearTags() {
        // Under Gson's default settings null fields are left out of the output, so after this call
        // neither key is written.
        this.biometricType = null;
        this.userIdentifierType = null;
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

    public final void setOnboardingCategory(String onboardingCategory2) {
        this.onboardingCategory = onboardingCategory2;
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

    public final void setVerToken(String verToken2) {
        this.verToken = verToken2;
    }
}
