package com.zalmevex.apblib.aadhaarpay.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the Aadhaar Pay login OTP request; the token is sent back with the OTP.
 */
public class AadhaarPayGenerateOTPResponseDTO {
    @SerializedName("verificationToken")
    private String verificationToken;

    public String getVerificationToken() {
        return verificationToken;
    }
}
