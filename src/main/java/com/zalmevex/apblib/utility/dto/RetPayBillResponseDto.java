package com.zalmevex.apblib.utility.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The result of a bill payment.
 */
public class RetPayBillResponseDto {
    @SerializedName("voltTxnId") private String voltTxnId;
    @SerializedName("txnDateTime") private String txnDateTime;
    @SerializedName("bbpsRefNo") private String bbpsRefNo;

    public String getVoltTxnId() {
        return voltTxnId;
    }

    public String getTxnDateTime() {
        return txnDateTime;
    }

    public String getBbpsRefNo() {
        return bbpsRefNo;
    }
}
