package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The "meta" block of an APB response: a result code and description, a status (0 is success) and
 * an optional fresh session token.
 */
public class MetaResponseDTO {
    @SerializedName("code") private String code;
    @SerializedName("description") private String description;
    @SerializedName("status") private Integer status;
    @SerializedName("token") private String token;
    @SerializedName("transactionID") private String transactionID;
    @SerializedName("prID") private String prID;
    @SerializedName("phEnabledFlag") private String phEnabledFlag;
    @SerializedName("phDescription") private String phDescription;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public Integer getStatus() {
        return status;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getPrID() {
        return prID;
    }

    public String getPhEnabledFlag() {
        return phEnabledFlag;
    }

    public String getPhDescription() {
        return phDescription;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "MetaResponseDTO{code='" + code + "', description='" + description + "', status=" + status + '}';
    }
}
