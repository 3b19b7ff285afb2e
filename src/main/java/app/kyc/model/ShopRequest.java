/*
 * Gson request body for shop details, holding retailerId, feSessionId and MPIN, with ShopDetails
 * under profileData. Values arrive only through setters and stay null until then. Each field
 * carries @Expose, so exposure-filtered Gson keeps all four.
 */
package app.kyc.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ShopRequest {
    @Expose
    @SerializedName("retailerId")
    private String retailerId;

    @Expose
    @SerializedName("feSessionId")
    private String feSessionId;

    @Expose
    @SerializedName("mpin")
    private String mpin;

    @Expose
    @SerializedName("profileData")
    private ShopDetails profileData;

    public final void setFeSessionId(String feSessionId) {
        this.feSessionId = feSessionId;
    }

    public final void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public final void setMpin(String mpin) {
        this.mpin = mpin;
    }

    public final void setProfileData(ShopDetails profileData) {
        this.profileData = profileData;
    }
}
