package app.audit;

import com.google.gson.annotations.SerializedName;

import app.config.MerchantOptions;

/**
 * Body of the DBT audit log (dbt-customer-onboarding/auth/v1/dbt/create-audit-log): what the
 * retailer did on a DBT link or mitigation screen, for which customer and bank.
 */
public class MitigationRequestBuilder {
    @SerializedName("customerMsisdn") private String customerMsisdn;
    @SerializedName("sessionId") private String sessionId;
    @SerializedName("dbtRefToken") private String dbtRefToken;
    @SerializedName("action") private String action;
    @SerializedName("reason") private String reason;
    @SerializedName("screenName") private String screenName;
    @SerializedName("selectedBankIin") private String selectedBankIin;
    @SerializedName("selectedBankName") private String selectedBankName;
    @SerializedName("lastLinkedBankIin") private String lastLinkedBankIin;
    @SerializedName("lastLinkedBankName") private String lastLinkedBankName;
    @SerializedName("channel") private String channel;
    @SerializedName("ver") private String ver;

    /** The channel and app version every audit entry carries. */
    public void applyDefaults() {
        channel = "RAPP";
        ver = MerchantOptions.versionName;
    }

    public void setCustomerMsisdn(String customerMsisdn) {
        this.customerMsisdn = customerMsisdn;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDbtRefToken(String dbtRefToken) {
        this.dbtRefToken = dbtRefToken;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setSelectedBankIin(String selectedBankIin) {
        this.selectedBankIin = selectedBankIin;
    }

    public void setSelectedBankName(String selectedBankName) {
        this.selectedBankName = selectedBankName;
    }

    public void setLastLinkedBankIin(String lastLinkedBankIin) {
        this.lastLinkedBankIin = lastLinkedBankIin;
    }

    public void setLastLinkedBankName(String lastLinkedBankName) {
        this.lastLinkedBankName = lastLinkedBankName;
    }
}
