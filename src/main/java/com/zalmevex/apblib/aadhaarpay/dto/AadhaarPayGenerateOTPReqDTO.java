package com.zalmevex.apblib.aadhaarpay.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the Aadhaar Pay login OTP request.
 */
public class AadhaarPayGenerateOTPReqDTO {
    @SerializedName("customerId")
    private String customerId;
    @SerializedName("channel")
    private String channel;
    @SerializedName("feSessionId")
    private String feSessionId;
    @SerializedName("partnerId")
    private String partnerId;
    @SerializedName("ucid")
    private String ucid;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getFeSessionId() {
        return feSessionId;
    }

    public void setFeSessionId(String feSessionId) {
        this.feSessionId = feSessionId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getUcid() {
        return ucid;
    }

    public void setUcid(String ucid) {
        this.ucid = ucid;
    }
}
