package com.zalmevex.apblib.utility.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The national billers of a utility category, each with the bill references (a Config list or a
 * Validation) that its bill fetch asks for.
 */
public class RetFetchBillNationalResponseDto {
    private String code;
    private String errorCode;
    private String errCode;
    private String messageText;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }
    private ArrayList<Biller> billers;

    public ArrayList<Biller> getBillers() {
        return billers;
    }

    public void setBillers(ArrayList<Biller> billers) {
        this.billers = billers;
    }

    /** The biller names, in list order, for the biller spinner. */
    public ArrayList<String> getBillerList() {
        ArrayList<String> names = new ArrayList<>();
        if (billers != null) {
            for (Biller biller : billers) {
                names.add(biller.getBillerName());
            }
        }
        return names;
    }

    public class Biller {
        @SerializedName("billerCode") private String billerCode;
        @SerializedName("billerName") private String billerName;
        @SerializedName("bbpsStatus") private String bbpsStatus;
        @SerializedName("isBbps") private boolean bbps;
        @SerializedName("isNPCIBillerEnable") private boolean NPCIBillerEnable;
        @SerializedName("isOnlineBillFetch") private boolean onlineBillFetch;
        @SerializedName("isPartialPay") private boolean partialPay;

        public String getBillerCode() {
            return billerCode;
        }

        public String getBillerName() {
            return billerName;
        }

        public String getBbpsStatus() {
            return bbpsStatus;
        }

        public boolean isBbps() {
            return bbps;
        }

        public boolean isNPCIBillerEnable() {
            return NPCIBillerEnable;
        }

        public boolean isOnlineBillFetch() {
            return onlineBillFetch;
        }

        public boolean isPartialPay() {
            return partialPay;
        }
        private transient ArrayList<Configurable> references;

        public ArrayList<Configurable> getReferences() {
            return references;
        }

        public void setReferences(ArrayList<Configurable> references) {
            this.references = references;
        }
    }

    public class Configurable {
        private ConfigDto config;
        private ValidationDto validation;

        public ConfigDto getConfig() {
            return config;
        }

        public void setConfig(ConfigDto config) {
            this.config = config;
        }

        public ValidationDto getValidation() {
            return validation;
        }

        public void setValidation(ValidationDto validation) {
            this.validation = validation;
        }
    }
}
