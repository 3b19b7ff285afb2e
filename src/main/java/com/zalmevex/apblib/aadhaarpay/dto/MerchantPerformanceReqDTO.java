package com.zalmevex.apblib.aadhaarpay.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the merchant performance call: the session and the date range (yyyyMMdd).
 */
public class MerchantPerformanceReqDTO {
    @SerializedName("feSessionId")
    public String feSessionId;
    @SerializedName("channel")
    public String channel;
    @SerializedName("fromDate")
    public String fromDate;
    @SerializedName("toDate")
    public String toDate;
}
