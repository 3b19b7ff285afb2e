/*
 * Gson payload nested as profileData in IncomeMpinRequest. It carries agricultural and other
 * income as strings under upper-case keys, plus a consent flag that stays false until
 * setConsentFlag is called.
 */
package app.kyc.model;

import com.google.gson.annotations.SerializedName;

public final class IncomeDetails {
    @SerializedName("INCOME_AGRI")
    private String incomeAgri;

    @SerializedName("INCOME_OTHER")
    private String incomeOther;


    @SerializedName("consentFlag")
    private boolean consentFlag;

    public final void setIncomeAgri(String incomeAgri) {
        this.incomeAgri = incomeAgri;
    }

    public final void setIncomeOther(String incomeOther) {
        this.incomeOther = incomeOther;
    }

    public final void setConsentFlag(boolean consentFlag) {
        this.consentFlag = consentFlag;
    }
}
