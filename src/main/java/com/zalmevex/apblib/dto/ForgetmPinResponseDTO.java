package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a retailer's forgotten-MPIN reset: its code, "0" when the new MPIN was sent.
 */
public class ForgetmPinResponseDTO {
    @SerializedName("code") private String code;

    public String getCode() {
        return code;
    }
}
