package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The body of a REST OTP generation reply: its "data" block carries the verification token.
 */
public class GenerateOtpRestResponseDto {
    @SerializedName("data")
    private GenerateOTPResponseDTO data;

    public GenerateOTPResponseDTO getData() {
        return data;
    }
}
