package com.zalmevex.apblib.synovo.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the SynoVo consent page reply; GetHtmlResponse holds it and its presence marks a usable
 * reply.
 */
public class SynoVoGetHtmlResponseDto {
    @SerializedName("data") private List<Object> data;

    /** The reply's data entries; null when the reply has none. */
    public List<Object> items() {
        return data;
    }
}
