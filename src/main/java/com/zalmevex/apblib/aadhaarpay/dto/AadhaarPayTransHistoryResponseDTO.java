package com.zalmevex.apblib.aadhaarpay.dto;

import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the transaction history call: one page of records.
 */
public class AadhaarPayTransHistoryResponseDTO {
    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        @SerializedName("txnRecordArrayList")
        private ArrayList<TxnRecord> txnRecordArrayList;

        public ArrayList<TxnRecord> getTxnRecordArrayList() {
            return txnRecordArrayList;
        }
    }

    /** One transaction as the history row shows it. */
    public static class TxnRecord {
        @SerializedName("txnId")
        public String txnId;
        @SerializedName("txnDate")
        public String txnDate;
        @SerializedName("txnType")
        public String txnType;
        @SerializedName("amount")
        public String amount;
        @SerializedName("status")
        public String status;
    }
}
