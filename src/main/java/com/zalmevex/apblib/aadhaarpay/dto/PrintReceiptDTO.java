package com.zalmevex.apblib.aadhaarpay.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the receipt call: the receipt image as Base64 text.
 */
public class PrintReceiptDTO {
    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        @SerializedName("receiptBytes")
        private String receiptBytes;

        public String getReceiptBytes() {
            return receiptBytes;
        }
    }
}
