package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for an OTP to the customer's mobile for an onboarding request, by SMS or IVR.
 */
public class GenerateOtpRestRequestDto extends GenericRequestDTO {
    @SerializedName("customerId") private String customerId;
    @SerializedName("languageId") private String languageId;
    @SerializedName("circle") private String circle;
    @SerializedName("requestType") private String requestType;
    @SerializedName("IVR") private boolean IVR;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getLanguageId() {
        return languageId;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public boolean getIVR() {
        return IVR;
    }

    public void setIVR(boolean IVR) {
        this.IVR = IVR;
    }
}
