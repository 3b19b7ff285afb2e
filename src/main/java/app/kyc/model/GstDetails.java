/*
 * Gson payload nested as profileData in MpinRequest, holding a GST value and a consent flag that
 * stays false until set.
 */
package app.kyc.model;

import com.google.gson.annotations.SerializedName;

public final class GstDetails {
    @SerializedName("GST")
    private String gst;

    @SerializedName("consentFlag")
    private boolean consentFlag;

    public final void setGst(String gst) {
        this.gst = gst;
    }

    public final void setConsentFlag(boolean consentFlag) {
        this.consentFlag = consentFlag;
    }
}
