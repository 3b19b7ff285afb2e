package com.zalmevex.apblib.utility.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * The state-wise billers of a utility category: for each state its billers, each biller with the
 * bill references (a Config list or a Validation) that its bill fetch asks for.
 */
public class RetFetchBillStateResponseDto {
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
    private Billers billers;

    public Billers getBillers() {
        return billers;
    }

    public void setBillers(Billers billers) {
        this.billers = billers;
    }

    public class Billers {
        private TreeMap<String, Biller> billers;
        private ArrayList<String> stateList;

        public TreeMap<String, Biller> getBillers() {
            return billers;
        }

        public void setBillers(TreeMap<String, Biller> billers) {
            this.billers = billers;
        }

        public ArrayList<String> getStateList() {
            return stateList;
        }

        public void setStateList(ArrayList<String> stateList) {
            this.stateList = stateList;
        }
    }

    public class Biller {
        private ArrayList<Bill> bills;

        public ArrayList<Bill> getBills() {
            return bills;
        }

        public void setBills(ArrayList<Bill> bills) {
            this.bills = bills;
        }

        /** The names of this state's billers, in list order, for the biller spinner. */
        public ArrayList<String> getBillerList() {
            ArrayList<String> names = new ArrayList<>();
            if (bills != null) {
                for (Bill bill : bills) {
                    names.add(bill.getBillerName());
                }
            }
            return names;
        }
    }

    public class Bill {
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
}
