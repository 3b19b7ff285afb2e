package com.pridelor.promoter.profileedit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The onboarding body {meta, data, errors} of the edit-merchant and upgrade enquiries, read by
 * Gson.
 */
public class CommonResponseDTO {
    @SerializedName("meta")
    private Meta meta;
    @SerializedName("data")
    private Data data;
    @SerializedName("errors")
    private List<Error> errors;

    public Meta getMeta() {
        return meta;
    }

    public Data getData() {
        return data;
    }

    public List<Error> getErrors() {
        return errors;
    }

    public static class Meta {
        @SerializedName("code")
        private String code;
        @SerializedName("description")
        private String description;
        @SerializedName("status")
        private Integer status;

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public Integer getStatus() {
            return status;
        }
    }

    /** retryDelay is in seconds. */
    public static class Data {
        @SerializedName("retryDelay")
        private Integer retryDelay;
        @SerializedName("retryCount")
        private Integer retryCount;
        @SerializedName("transactionlimits")
        private TransactionLimits transactionlimits;

        public Integer getRetryDelay() {
            return retryDelay;
        }

        public Integer getRetryCount() {
            return retryCount;
        }

        public TransactionLimits getTransactionlimits() {
            return transactionlimits;
        }
    }

    public static class TransactionLimits {
        @SerializedName("dailyLimit")
        private String dailyLimit;
        @SerializedName("monthlyLimit")
        private String monthlyLimit;
        @SerializedName("annualLimit")
        private String annualLimit;

        public String getDailyLimit() {
            return dailyLimit;
        }

        public String getMonthlyLimit() {
            return monthlyLimit;
        }

        public String getAnnualLimit() {
            return annualLimit;
        }
    }

    public static class Error {
        @SerializedName("code")
        private String code;
        @SerializedName("description")
        private String description;
        @SerializedName("step")
        private String step;

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        /** The check that failed, such as PAN, PAN_NAME_MATCH or AADHAAR_PAN_LINKING_STATUS. */
        public String getStep() {
            return step;
        }
    }
}
