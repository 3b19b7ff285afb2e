package com.zalmevex.apblib.aadhaarpay.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the merchant Aadhaar authentication; the observers only need its payload to arrive.
 */
public class MerchantAuthResponseDTO {
    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
    }
}
