package com.zalmevex.apblib.aadhaarpay.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the applicable MDR (merchant discount rate) call: the threshold amount and the rate above it.
 */
public class ApplicableMDRResponseDTO {
    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        @SerializedName("thresholdAmt")
        private String thresholdAmt;
        @SerializedName("aboveThresholdAmt")
        private String aboveThresholdAmt;

        public String getThresholdAmt() {
            return thresholdAmt;
        }

        public String getAboveThresholdAmt() {
            return aboveThresholdAmt;
        }
    }
}
