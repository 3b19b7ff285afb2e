/*
 * PAN consent request that extends AppContextProvider. The biometric and device fields from a
 * capture are therefore serialized together with the consent, customer and PAN fields declared
 * here. The inherited fields and these fields are disjoint, so populateFromPidData and these
 * setters can be called in either order.
 */
package app.auth.session;

import com.google.gson.annotations.SerializedName;

public final class PanConsentRequest extends AppContextProvider {
    /**
     * Primitive consent flag, so it is always written and is false unless set.
     */
    @SerializedName("consentFlag") private boolean consentFlag;
    @SerializedName("customerId") private String customerId;
    @SerializedName("retailerId") private String retailerId;
    @SerializedName("feSessionId") private String feSessionId;
    @SerializedName("userIdentifier") private String userIdentifier;
    @SerializedName("userIdentifierType") private String userIdentifierType;
    @SerializedName("pan") private String pan;
    @SerializedName("panAckNo") private String panAckNo;
    @SerializedName("panAckDate") private String panAckDate;
    @SerializedName("custType") private String custType;
    @SerializedName("ver") private String ver;
    @SerializedName("channel") private String channel;
    /**
     * Boxed Boolean, so unlike consentFlag it can be null, and Gson's default settings then leave
     * it out.
     */
    @SerializedName("isPanProvided") private Boolean isPanProvided;

    // Getters and setters
    public final String getCustomerId() { return customerId; }

    public final void setConsentFlag(boolean consentFlag) { this.consentFlag = consentFlag; }
    public final void setCustType(String custType) { this.custType = custType; }
    public final void setCustomerId(String customerId) { this.customerId = customerId; }
    public final void setFeSessionId(String feSessionId) { this.feSessionId = feSessionId; }

    public final void setPan(String pan) { this.pan = pan; }
    public final void setPanAckDate(String panAckDate) { this.panAckDate = panAckDate; }
    public final void setPanAckNo(String panAckNo) { this.panAckNo = panAckNo; }
    public final void setUserIdentifier(String userIdentifier) { this.userIdentifier = userIdentifier; }
    public final void setUserIdentifierType(String userIdentifierType) { this.userIdentifierType = userIdentifierType; }
    public final void setVer(String ver) { this.ver = ver; }
}
