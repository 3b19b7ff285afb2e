/*
 * Request body with a customer id and type, session id, version, and an ovdNumber and ovdType
 * pair. Gson serializes each field under its @SerializedName key. Only setters are defined, so the
 * object is built field by field.
 */
package dto;

import com.google.gson.annotations.SerializedName;

public final class OvdDetailsRequest {
   @SerializedName("custType")
   private String custType;
   @SerializedName("ver")
    private String ver;
   @SerializedName("customerId")
    private String customerId;
   @SerializedName("feSessionId")
   private String feSessionId;
    /**
     * ovdNumber and ovdType are plain strings; nothing here checks their format or whether both
     * are set.
     */
    @SerializedName("ovdNumber")
    private String ovdNumber;
   @SerializedName("ovdType")
   private String ovdType;

    public final void setCustType(String custType) {
        this.custType = custType;
    }

    public final void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public final void setFeSessionId(String feSessionId) {
        this.feSessionId = feSessionId;
    }

    public final void setOvdNumber(String ovdNumber) {
        this.ovdNumber = ovdNumber;
    }

    public final void setOvdType(String ovdType) {
        this.ovdType = ovdType;
    }

    public final void setVer(String ver) {
        this.ver = ver;
    }
}
