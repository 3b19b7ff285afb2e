package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The meta of a profile update's e-sign answer: status 0 when the signed documents were taken.
 */
public class UpdateProfileMetaResponseDTO {
    @SerializedName("status") private int status;
    @SerializedName("description") private String description;

    public int getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }
}
