package app.dto2;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

/**
 * Request body carrying the CAF type and AFT registration state for a customer.
 */
public final class CafRequestDTO extends GenericRequestDTO {

    // CAF type, set to "C2A" by applyCafC2a().
    @SerializedName("caf")
    private String caf;

    /**
     * This is a boxed Boolean, so null is a third state distinct from false.
     */
    @SerializedName("aftRegistered")
    private Boolean aftRegistered;

    @SerializedName("appVersion")
    private String appVersion;

    @SerializedName("customerId")
    private String customerId;

    public void setAftRegistered(Boolean b) { aftRegistered = b; }

    /**
     * This is the only way to set caf, and it always writes "C2A".
     */
    public void applyCafC2a()               { caf            = "C2A"; }

    public void setAppVersion(String v)     { appVersion     = v; }

    public void setCustomerId(String id)    { customerId     = id; }
}
