/*
 * Holds a postal address that Gson writes under the JSON keys given in each @SerializedName, from
 * line1 to line4 plus city, district, zip and state. The class has setters and no getters, so code
 * fills it in and Gson reads it back by reflection.
 */
package dto;

import com.google.gson.annotations.SerializedName;

public final class CorrespondenceAddress {
   /**
    * Gson omits null fields by default, so an unset line such as line3 or line4 is left out of the
    * JSON rather than sent as null.
    */
   @SerializedName("line1")
    private String line1;
   @SerializedName("line2")
    private String line2;
   @SerializedName("line3")
    private String line3;
   @SerializedName("line4")
    private String line4;
   @SerializedName("city")
    private String city;
   @SerializedName("district")
    private String district;
   @SerializedName("zip")
    private String zip;
   @SerializedName("state")
    private String state;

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

    public final void setState(String state) {
        this.state = state;
    }

    public final void setZip(String zip) {
        this.zip = zip;
    }
}
