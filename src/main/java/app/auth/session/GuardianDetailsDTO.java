/*
 * Describes a guardian for Gson, nested under guardianDetails in AccountOpeningRequestDTO. It
 * holds the names, birth date, age and relationship, plus a four-line address with district, city,
 * state, country and zip, each under a guardian-prefixed key. Every field is a string except
 * currAddressSame, and the setters store values without checks, so age and birth date are not tied
 * to each other.
 */
package app.auth.session;

import com.google.gson.annotations.SerializedName;

public final class GuardianDetailsDTO {

    /*
    * First name of guardian
    * */
    @SerializedName("guardianFname")
    private String guardianFirstName;

    /*
    * Middle name of guardian
    * */
    @SerializedName("guardianMname")
    private String guardianMiddleName;

    /*
    * Last name of guardian
    * */
    @SerializedName("guardianLname")
    private String guardianLastName;
    /*
    * Date of birth of guardian
    * */
    @SerializedName("guardianDateOfBirth")
    private String guardianDateOfBirth;
    /*
    * Age of guardian
    * */
    @SerializedName("guardianAge")
    private String guardianAge;
    /*
    * Relationship of guardian
    * */
    @SerializedName("guardianRelationship")
    private String guardianRelationship;
    /*
    Address line 1
    * */
    @SerializedName("guardianAddress1")
    private String guardianAddressLine1;

    /*
   Address line 2
   * */
    @SerializedName("guardianAddress2")
    private String guardianAddressLine2;

    /*
   Address line 3
   * */
    @SerializedName("guardianAddress3")
    private String guardianAddressLine3;

    /*
   Address line 4
   * */
    @SerializedName("guardianAddress4")
    private String guardianAddressLine4;


    /**
     * These location keys use the same guardian prefix as the address lines, and the class
     * requires none of them.
     */
    @SerializedName("guardianDistrict")
    private String guardianDistrict;

    @SerializedName("guardianCity")
    private String guardianCity;

    @SerializedName("guardianState")
    private String guardianState;

    @SerializedName("guardianCountry")
    private String guardianCountry;

    @SerializedName("guardianZip")
    private String guardianZip;

    /**
     * Primitive, so it is always serialized and reads false until setCurrAddressSame(true) is
     * called; the JSON key keeps the is prefix that the Java name drops.
     */
    @SerializedName("isCurrAddressSame")
    private boolean currAddressSame;


    public final void setCurrAddressSame(boolean currAddressSame) {
        this.currAddressSame = currAddressSame;
    }

    /**
     * The only getter in the class; nothing here clears the address fields when it is true, so
     * both can be sent together.
     */
    public final boolean isCurrAddressSame() {
        return currAddressSame;
    }

    public final void setGuardianAddressLine1(String guardianAddressLine1) {
        this.guardianAddressLine1 = guardianAddressLine1;
    }

    public final void setGuardianAddressLine2(String guardianAddressLine2) {
        this.guardianAddressLine2 = guardianAddressLine2;
    }

    public final void setGuardianAddressLine3(String guardianAddressLine3) {
        this.guardianAddressLine3 = guardianAddressLine3;
    }

    public final void setGuardianAddressLine4(String guardianAddressLine4) {
        this.guardianAddressLine4 = guardianAddressLine4;
    }

    public final void setGuardianAge(String guardianAge) {
        this.guardianAge = guardianAge;
    }

    public final void setGuardianCity(String guardianCity) {
        this.guardianCity = guardianCity;
    }

    public final void setGuardianDateOfBirth(String guardianDateOfBirth) {
        this.guardianDateOfBirth = guardianDateOfBirth;
    }

    public final void setGuardianDistrict(String guardianDistrict) {
        this.guardianDistrict = guardianDistrict;
    }

    /**
     * Name parts go to separate guardianFname, guardianMname and guardianLname keys, and nothing
     * joins them.
     */
    public final void setGuardianFirstName(String guardianFirstName) {
        this.guardianFirstName = guardianFirstName;
    }

    public final void setGuardianLastName(String guardianLastName) {
        this.guardianLastName = guardianLastName;
    }

    public final void setGuardianMiddleName(String guardianMiddleName) {
        this.guardianMiddleName = guardianMiddleName;
    }

    public final void setGuardianRelationship(String guardianRelationship) {
        this.guardianRelationship = guardianRelationship;
    }

    public final void setGuardianState(String guardianState) {
        this.guardianState = guardianState;
    }

    public final void setGuardianZip(String guardianZip) {
        this.guardianZip = guardianZip;
    }
}
