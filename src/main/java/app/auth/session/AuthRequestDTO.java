/*
 * Builds an MPIN authentication request for Gson: two setters with no arguments write the fixed
 * values MPIN and SCM, and the caller supplies the customer id and the auth value.
 */
package app.auth.session;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

public final class AuthRequestDTO extends GenericRequestDTO {

    @SerializedName("authValue")
    private String authValue;
    @SerializedName("userSegment")
    private String userSegment;
    @SerializedName("customerId")
    private String customerId;
    @SerializedName("authType")
    private String authType;

    public AuthRequestDTO() {
        super();
    }

    /**
     * Takes no argument, so through this class the auth type can only be MPIN; without this call
     * authType stays null.
     */
    public final void setAuthTypeMpin() {
        this.authType = "MPIN";
    }

    public final String getCustomerId() {
        return this.customerId;
    }

    public final void setAuthValue(String authValue) {
        this.authValue = authValue;
    }

    public final void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public final void setUserSegmentScm() {
        this.userSegment = "SCM";
    }
}
