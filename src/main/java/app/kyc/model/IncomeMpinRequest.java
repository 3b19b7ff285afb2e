/*
 * Gson request body pairing retailerId, feSessionId and MPIN with IncomeDetails under profileData.
 * Each field is set only through its setter, and any left unset stays null, which default Gson
 * leaves out. All four fields carry @Expose, so they survive a Gson that skips unexposed fields.
 */
package app.kyc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class IncomeMpinRequest {
    @SerializedName("retailerId")
    @Expose
    private String retailerId;

    @Expose
    @SerializedName("feSessionId")
    private String feSessionId;

    @SerializedName("mpin")
    @Expose
    private String mpin;

    @SerializedName("profileData")
    @Expose
    private IncomeDetails profileData;

    public final void setFeSessionId(String feSessionId) {
        this.feSessionId = feSessionId;
    }

    public final void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public final void setMpin(String mpin) {
        this.mpin = mpin;
    }

    public final void setProfileData(IncomeDetails profileData) {
        this.profileData = profileData;
    }
}
