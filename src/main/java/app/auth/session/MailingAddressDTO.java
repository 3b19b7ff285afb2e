package app.auth.session;

import com.google.gson.annotations.SerializedName;

/**
 * Uses the same JSON keys as AddressDTO.
 */
public final class MailingAddressDTO {

    @SerializedName("line1")
    private String line1;
    @SerializedName("line2")
    private String line2;
    @SerializedName("line3")
    private String line3;
    @SerializedName("line4")
    private String line4;
    @SerializedName("district")
    private String district;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("country")
    private String country;
    @SerializedName("zip")
    private String zip;

    /**
     * Gson can build the object through this no-argument constructor; all fields start null.
     */
    public MailingAddressDTO() {
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setDistrict(String district) {
        this.district = district;
    }

    public final void setLine1(String line1) {
        this.line1 = line1;
    }

    public final void setLine2(String line2) {
        this.line2 = line2;
    }

    public final void setLine3(String line3) {
        this.line3 = line3;
    }

    public final void setLine4(String line4) {
        this.line4 = line4;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final void setZip(String zip) {
        this.zip = zip;
    }
}
