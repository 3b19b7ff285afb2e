package model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the DBT send-OTP and resend-OTP calls (dbt-customer-onboarding/v1/otp/...). A resend
 * carries the request id of the first send.
 */
public class SendOtpBody {
    @SerializedName("mobileNumber") private String mobileNumber;
    @SerializedName("dbtAction") private String dbtAction;
    @SerializedName("linkRequested") private String linkRequested;
    @SerializedName("requestId") private String requestId;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setDbtAction(String dbtAction) {
        this.dbtAction = dbtAction;
    }

    public void setLinkRequested(String linkRequested) {
        this.linkRequested = linkRequested;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
