/*
 * Request body carrying a customer id and type, session id, version and a latitude and longitude
 * pair. Gson serializes each field under its @SerializedName key. Only setters are defined.
 */
package dto;

import com.google.gson.annotations.SerializedName;

public final class CustomerImageLocationRequest {
   @SerializedName("custType")
   private String custType;
   @SerializedName("ver")
    private String ver;
   @SerializedName("customerId")
   private String customerId;
   @SerializedName("feSessionId")
   private String feSessionId;
    /**
     * The coordinates are boxed Doubles, so a location never set stays null and Gson omits it by
     * default instead of sending 0.0.
     */
    @SerializedName("latitude")
   private Double latitude;
    @SerializedName("longitude")
   private Double longitude;

    public final void setCustType(String custType) {
        this.custType = custType;
    }

    public final void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public final void setFeSessionId(String feSessionId) {
        this.feSessionId = feSessionId;
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public final void setVer(String ver) {
        this.ver = ver;
    }
}
