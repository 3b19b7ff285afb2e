package com.zalmevex.apblib.utility.dto;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the convenience fee (CCF) of paying a biller the given amount.
 */
public class FetchCCFRequestDto extends GenericRequestDTO {
    @SerializedName("biller") private String biller;
    @SerializedName("paymentAmt") private String paymentAmt;

    public String getBiller() {
        return biller;
    }

    public void setBiller(String biller) {
        this.biller = biller;
    }

    public String getPaymentAmt() {
        return paymentAmt;
    }

    public void setPaymentAmt(String paymentAmt) {
        this.paymentAmt = paymentAmt;
    }
}
