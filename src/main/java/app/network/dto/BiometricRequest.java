package app.network.dto;

import app.auth.session.BiometricAuthData;

import com.google.gson.annotations.SerializedName;

public final class BiometricRequest extends BiometricAuthData {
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
     * Primitive boolean: if setConsentFlag is never called, the request still carries consentFlag
     * as false. Gson always writes primitives.
     */
    @SerializedName("consentFlag")
    private boolean consentFlag;
    /**
     * String fields that are never set stay null. Unless serializeNulls is enabled, Gson leaves
     * them out of the JSON.
     */
    @SerializedName("userIdentifierType")
    private String userIdentifierType;
    @SerializedName("userIdentifier")
    private String userIdentifier;
    @SerializedName("biometricType")
    private String biometricType;

    public final void setAuthToken(String authToken2) {
        this.authToken = authToken2;
    }

    public final void setBiometricType(String biometricType2) {
        this.biometricType = biometricType2;
    }

    public final void setChannel(String channel2) {
        this.channel = channel2;
    }

    public final void setConsentFlag(boolean z) {
        this.consentFlag = z;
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
