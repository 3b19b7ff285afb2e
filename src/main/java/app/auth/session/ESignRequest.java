/*
 * Request body for an e-sign step, written through Gson. It does not extend GenericRequestDTO, so
 * it carries only the fields declared here.
 */
package app.auth.session;

import com.google.gson.annotations.SerializedName;

public final class ESignRequest {
    @SerializedName("customerId") private String customerId;
    @SerializedName("channel") private String channel;
    @SerializedName("eSign") private String eSign;
    @SerializedName("feSessionId") private String feSessionId;
    /**
     * The key and tokens are stored as given, with no encoding or checks.
     */
    @SerializedName("aesKey") private String aesKey;
    @SerializedName("verToken") private String verToken;
    @SerializedName("authToken") private String authToken;
    @SerializedName("ver") private String ver;

    @SerializedName("custType") private String custType;
    @SerializedName("retailerNum") private String retailerNum;

    // Setters
    public final void setAesKey(String aesKey) { this.aesKey = aesKey; }
    public final void setAuthToken(String authToken) { this.authToken = authToken; }
    /**
     * The channel can only be set to the fixed value "PAPP", since this method takes no argument.
     */
    public final void setPappChannel() { this.channel = "PAPP"; }
    public final void setCustomerId(String customerId) { this.customerId = customerId; }
    public final void setFeSessionId(String feSessionId) { this.feSessionId = feSessionId; }
    public final void setRetailerNum(String retailerNum) { this.retailerNum = retailerNum; }
    public final void setVerToken(String verToken) { this.verToken = verToken; }
}
