package com.zalmevex.apblib.utility.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The convenience fee (CCF) quoted for a bill payment.
 */
public class FetchCCFResponseDto {
    @SerializedName("totalConvFee") private String totalConvFee;

    public String getTotalConvFee() {
        return totalConvFee;
    }
}
