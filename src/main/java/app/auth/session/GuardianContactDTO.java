package app.auth.session;

import com.google.gson.annotations.SerializedName;

/**
 * Name, mobile, email, phone and age have no setters, so only deserialization fills them.
 * The remaining keys match GuardianDetailsDTO, including "isCurrAddressSame", which is always
 * serialized as a primitive, false by default.
 */
public final class GuardianContactDTO {

    /*
     * Guardian Name
     * */
    @SerializedName("guardianName")
    private String guardianName;
    /*
    * Guardian First Name
    * */
    @SerializedName("guardianFname")
    private String guardianFirstName;
    /*
    * Guardian Middle Name
    * */
    @SerializedName("guardianMname")
    private String guardianMiddleName;
    /*
    * Guardian Last Name
    * */
    @SerializedName("guardianLname")
    private String guardianLastName;
    /*
    * Guardian Mobile Number
    * */
    @SerializedName("guardianMobile")
    private String guardianMobile;
    /*
    * Guardian Email Id
    * */
    @SerializedName("guardianEmailId")
    private String guardianEmailId;
    /*
    * Guardian Phone Number
    * */
    @SerializedName("guardianPhone")
    private String guardianPhone;
    /*
     * Age of guardian
     * */
    @SerializedName("guardianAge")
    private String guardianAge;
    /*
     * Date of birth of guardian
     * */
    @SerializedName("guardianDateOfBirth")
    private String guardianDateOfBirth;
    /*
     * Relationship of guardian
     * */
    @SerializedName("guardianRelationship")
    private String guardianRelationship;
    /*
    * Address line 1 of guardian
    * */
    @SerializedName("guardianAddress1")
    private String guardianAddressLine1;
    /*
    * Address line 2 of guardian
    * */
    @SerializedName("guardianAddress2")
    private String guardianAddressLine2;
    /*
    * Address line 3 of guardian
    * */
    @SerializedName("guardianAddress3")
    private String guardianAddressLine3;
    /*
    * Address line 4 of guardian
    * */
    @SerializedName("guardianAddress4")
    private String guardianAddressLine4;
    /*
    * Guardian District
    * */
    @SerializedName("guardianDistrict")
    private String guardianDistrict;
    /*
    * Guardian City
    * */
    @SerializedName("guardianCity")
    private String guardianCity;
    /*
    * Guardian State
    * */
    @SerializedName("guardianState")
    private String guardianState;
    /*
    * Guardian Country
    * */
    @SerializedName("guardianCountry")
    private String guardianCountry;
    /*
    * Guardian Zip
    * */
    @SerializedName("guardianZip")
    private String guardianZip;
    /*
    * Whether the guardian's address is the same as the current address
    * */
    @SerializedName("isCurrAddressSame")
    private boolean currAddressSame;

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

    public final void setGuardianCountry(String guardianCountry) {
        this.guardianCountry = guardianCountry;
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
