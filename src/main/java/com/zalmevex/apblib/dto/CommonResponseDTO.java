package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

/**
 * Gson-mapped response envelope; T is the type of the "data" payload. Fields absent from the JSON
 * stay null, or 0 for the int.
 */
public class CommonResponseDTO<T> {

    @SerializedName("meta") private MetaResponseDTO meta;
    @SerializedName("data") private T data;
    @SerializedName("errorDetails") private ErrorDetailsDTO errorDetails;
    @SerializedName("errors") private ArrayList<ErrorItems> errorItems;
    @SerializedName("digest") private String digest;
    @SerializedName("headers") private Map<String, String> headers;
    /**
     * The JSON key is "Authstatus" with a capital A and must match exactly.
     */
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

    /**
     * The errorDetails text wins over the meta description. Returns null when both are absent.
     */
    public String getErrorMessage() {
        return errorDetails != null ? errorDetails.getMessageText() : (meta != null ? meta.getDescription() : null);
    }

    public ArrayList<ErrorItems> getErrorItems() {
        return errorItems;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public MetaResponseDTO getMeta() {
        return meta;
    }

    public String getMetaCode() {
        // Returns an empty string, not null, when meta is missing.
        return meta != null ? meta.getCode() : "";
    }

    /** Null when meta or its status is missing. */
    public Integer getMetaStatus() {
        return meta != null ? meta.getStatus() : null;
    }

    public String getSuccessMessage() {
        // Calls meta only after isSuccessful has shown it is non-null.
        return isSuccessful() ? meta.getDescription() : null;
    }

    public boolean isSuccessful() {
        // Success means meta is present and its status is 0. A missing meta counts as failure.
        return meta != null && meta.getStatus() == 0;
    }

    public void setAuthstatus(int authstatus) {
        this.authstatus = authstatus;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public String toString() {
        return "CommonResponseDTO{" +
                "meta=" + meta +
                ", data=" + data +
                ", errorDetails=" + errorDetails +
                '}';
    }
}
