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

    public static class TxnRecord {
    }
}
