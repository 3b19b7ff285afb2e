package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

/**
 * Gson-mapped envelope of every APB response; T is the type of the "data" payload. Fields absent
 * from the JSON stay null, or 0 for the int.
 */
public class CommonResponseDTO<T> {

    @SerializedName("meta") private MetaResponseDTO meta;
    @SerializedName("data") private T data;
    @SerializedName("errorDetails") private ErrorDetailsDTO errorDetails;
    @SerializedName("errors") private ArrayList<ErrorItems> errorItems;
    @SerializedName("digest") private String digest;
    @SerializedName("headers") private Map<String, String> headers;
    /** The JSON key is "Authstatus" with a capital A. */
    @SerializedName("Authstatus") private int authstatus;

    public int getAuthstatus() {
        return authstatus;
    }

    public T getData() {
        return data;
    }

    public String getDigest() {
        return digest;
    }

    public ErrorDetailsDTO getErrorDetails() {
        return errorDetails;
    }

    public ArrayList<ErrorItems> getErrorItems() {
        return errorItems;
    }

    /** The errorDetails text wins over the meta description; null when both are absent. */
    public String getErrorMessage() {
        if (errorDetails != null && errorDetails.getMessageText() != null) {
            return errorDetails.getMessageText();
        }
        return meta != null ? meta.getDescription() : null;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public MetaResponseDTO getMeta() {
        return meta;
    }

    /** An empty string, not null, when meta is missing. */
    public String getMetaCode() {
        return meta != null ? meta.getCode() : "";
    }

    /** Null when meta or its status is missing. */
    public Integer getMetaStatus() {
        return meta != null ? meta.getStatus() : null;
    }

    public String getSuccessMessage() {
        return isSuccessful() ? meta.getDescription() : null;
    }

    /** Success means meta is present and its status is 0. */
    public boolean isSuccessful() {
        return meta != null && meta.getStatus() != null && meta.getStatus() == 0;
    }

    @Override
    public String toString() {
        return "CommonResponseDTO{meta=" + meta + ", data=" + data + ", errorDetails=" + errorDetails + '}';
    }
}
