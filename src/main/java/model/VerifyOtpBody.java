package model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the DBT verify-OTP call (dbt-customer-onboarding/v1/otp/verify-otp).
 */
public class VerifyOtpBody {
    @SerializedName("mobileNumber") private String mobileNumber;
    @SerializedName("customerId") private String customerId;
    @SerializedName("requestId") private String requestId;
    @SerializedName("otp") private String otp;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
