/*
 * Gson payload nested as profileData in FullProfileRequest, carrying a PAN with its name and date
 * of birth under PAN_NAME and PAN_DOB, plus a consent flag. The date is a plain string, so no
 * format is checked here.
 */
package app.kyc.model;

import com.google.gson.annotations.SerializedName;

public final class PanDetails {
    @SerializedName("PAN")
    private String pan;
    @SerializedName("consentFlag")
    private boolean consentFlag;
    @SerializedName("PAN_NAME")
    private String panName;
    @SerializedName("PAN_DOB")
    private String panDob;

    public final void setPan(String pan) {
        this.pan = pan;
    }

    public final void setPanName(String panName) {
        this.panName = panName;
    }

    public final void setPanDob(String panDob) {
        this.panDob = panDob;
    }

    public final void setConsentFlag(boolean consentFlag) {
        this.consentFlag = consentFlag;
    }
}
