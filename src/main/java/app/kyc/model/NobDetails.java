/*
 * Gson payload nested as profileData in RetailerLoginRequest. It holds values under the keys NOB
 * and NOB_ID, plus a consent flag that is false until set.
 */
package app.kyc.model;

import com.google.gson.annotations.SerializedName;

public final class NobDetails {
    @SerializedName("NOB")
    private String nob;

    @SerializedName("NOB_ID")
    private String nobId;

    @SerializedName("consentFlag")
    private boolean consentFlag;

    public final void setNob(String nob) {
        this.nob = nob;
    }

    public final void setNobId(String nobId) {
        this.nobId = nobId;
    }

    public final void setConsentFlag(boolean consentFlag) {
        this.consentFlag = consentFlag;
    }
}
