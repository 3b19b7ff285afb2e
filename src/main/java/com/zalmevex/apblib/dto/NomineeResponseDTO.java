package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The body of a nominee lookup: its meta and the nominee records of the account. */
public class NomineeResponseDTO {
    @SerializedName("meta") private MetaResponseDTO meta;
    @SerializedName("data") private List<NomineeResponseDataDTO> data;

    public MetaResponseDTO getMeta() {
        return meta;
    }

    public List<NomineeResponseDataDTO> getData() {
        return data;
    }
}
