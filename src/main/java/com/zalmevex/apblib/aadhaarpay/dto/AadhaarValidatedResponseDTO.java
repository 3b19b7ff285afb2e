package com.zalmevex.apblib.aadhaarpay.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the merchant Aadhaar check: whether the Aadhaar is validated and whether it was validated for Aadhaar Pay.
 */
public class AadhaarValidatedResponseDTO {
    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        @SerializedName("isAadhaarValidateFlag")
        private boolean isAadhaarValidateFlag;
        @SerializedName("isValidated")
        private boolean isValidated;

        public boolean IsAadhaarValidateFlag() {
            return isAadhaarValidateFlag;
        }

        public boolean IsValidated() {
            return isValidated;
        }
    }
}
