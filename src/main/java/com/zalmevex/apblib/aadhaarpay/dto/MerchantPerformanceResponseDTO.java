package com.zalmevex.apblib.aadhaarpay.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Response of the merchant performance call: totals of the merchant's Aadhaar Pay transactions.
 */
public class MerchantPerformanceResponseDTO {
    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        @SerializedName("performance")
        private MerchantPerformanceDTO performance;

        public MerchantPerformanceDTO getPerformance() {
            return performance;
        }
    }

    public static class MerchantPerformanceDTO {
        @SerializedName("totalTransactions")
        private long totalTransactions;
        @SerializedName("totalTransactionAmount")
        private double totalTransactionAmount;
        @SerializedName("totalCostToMerchant")
        private double totalCostToMerchant;
        @SerializedName("netEarnings")
        private double netEarnings;

        public long getTotalTransactions() {
            return totalTransactions;
        }

        public double getTotalTransactionAmount() {
            return totalTransactionAmount;
        }

        public double getTotalCostToMerchant() {
            return totalCostToMerchant;
        }

        public double getNetEarnings() {
            return netEarnings;
        }
    }
}
