/*
 * Gson request body with retailerId, feSessionId, MPIN and NobDetails under profileData. Unlike
 * the sibling request classes, none of its fields carry @Expose, so they are written only by a
 * Gson that does not filter on that annotation.
 */
package app.kyc.model;

import com.google.gson.annotations.SerializedName;

public final class RetailerLoginRequest {
    @SerializedName("retailerId")
    private String retailerId;

    @SerializedName("feSessionId")
    private String feSessionId;

    @SerializedName("mpin")
    private String mpin;

    @SerializedName("profileData")
    private NobDetails profileData;

    public final void setFeSessionId(String feSessionId) {
        this.feSessionId = feSessionId;
    }

    public final void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public final void setMpin(String mpin) {
        this.mpin = mpin;
    }

    public final void setProfileData(NobDetails profileData) {
        this.profileData = profileData;
    }
}
