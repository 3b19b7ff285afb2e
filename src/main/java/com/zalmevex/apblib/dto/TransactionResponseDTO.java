package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a cash-in transaction: its transaction id and session id.
 */
public class TransactionResponseDTO {
    @SerializedName("tranId") private String tranId;
    @SerializedName("feSessionId") private String feSessionId;

    public String getTranId() {
        return tranId;
    }

    public String getFeSessionId() {
        return feSessionId;
    }
}
