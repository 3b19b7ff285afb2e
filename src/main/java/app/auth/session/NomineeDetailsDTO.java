/*
 * Describes a nominee for Gson, nested under nomineeDetails in AccountOpeningRequestDTO. It has
 * the same shape as GuardianDetailsDTO but uses nominee-prefixed keys and has no age field. Gson
 * matches keys exactly, so the lower-case d in nomineedateOfBirth is part of the wire format,
 * unlike guardianDateOfBirth. Every field is a string except currAddressSame, the setters store
 * values without checks, and isCurrAddressSame is the only getter.
 */
package app.auth.session;

import com.google.gson.annotations.SerializedName;

public final class NomineeDetailsDTO {

    /*
    * First name of nominee
    * */
    @SerializedName("nomineeFname")
    private String nomineeFirstName;

    /*
    * Middle name of nominee
    * */
    @SerializedName("nomineeMname")
    private String nomineeMiddleName;

    /*
    * Last name of nominee
    * */
    @SerializedName("nomineeLname")
    private String nomineeLastName;
    /*
    * Date of birth of nominee
    * */
    @SerializedName("nomineedateOfBirth")
    private String nomineeDateOfBirth;
    /*
    * Relationship of nominee
    * */
    @SerializedName("nomineeRelationship")
    private String nomineeRelationship;
    /*
    Address line 1
    * */
    @SerializedName("nomineeAddress1")
    private String nomineeAddressLine1;

    /*
   Address line 2
   * */
    @SerializedName("nomineeAddress2")
    private String nomineeAddressLine2;

    /*
   Address line 3
   * */
    @SerializedName("nomineeAddress3")
    private String nomineeAddressLine3;

    /*
   Address line 4
   * */
    @SerializedName("nomineeAddress4")
    private String nomineeAddressLine4;

    /**
     * The location keys carry the nominee prefix, so an AddressDTO cannot stand in here without
     * changing the JSON.
     */
    @SerializedName("nomineeDistrict")
    private String nomineeDistrict;

    @SerializedName("nomineeCity")
    private String nomineeCity;

    @SerializedName("nomineeState")
    private String nomineeState;

    @SerializedName("nomineeCountry")
    private String nomineeCountry;

    @SerializedName("nomineeZip")
    private String nomineeZip;

    /**
     * Uses the same isCurrAddressSame key as GuardianDetailsDTO; as a primitive it is always
     * serialized and is false until set.
     */
    @SerializedName("isCurrAddressSame")
    private boolean currAddressSame;

    public final void setCurrAddressSame(boolean currAddressSame) {
        this.currAddressSame = currAddressSame;
    }

    /**
     * Reports only the flag; the address fields are kept whatever its value.
     */
    public final boolean isCurrAddressSame() {
        return currAddressSame;
    }

    public final void setNomineeAddressLine1(String nomineeAddressLine1) {
        this.nomineeAddressLine1 = nomineeAddressLine1;
    }

    public final void setNomineeAddressLine2(String nomineeAddressLine2) {
        this.nomineeAddressLine2 = nomineeAddressLine2;
    }

    public final void setNomineeAddressLine3(String nomineeAddressLine3) {
        this.nomineeAddressLine3 = nomineeAddressLine3;
    }

    public final void setNomineeAddressLine4(String nomineeAddressLine4) {
        this.nomineeAddressLine4 = nomineeAddressLine4;
    }

    public final void setNomineeCity(String nomineeCity) {
        this.nomineeCity = nomineeCity;
    }

    public final void setNomineeDistrict(String nomineeDistrict) {
        this.nomineeDistrict = nomineeDistrict;
    }

    /**
     * Name parts stay under separate keys; nothing here joins or splits them.
     */
    public final void setNomineeFirstName(String nomineeFirstName) {
        this.nomineeFirstName = nomineeFirstName;
    }

    public final void setNomineeLastName(String nomineeLastName) {
        this.nomineeLastName = nomineeLastName;
    }

    public final void setNomineeMiddleName(String nomineeMiddleName) {
        this.nomineeMiddleName = nomineeMiddleName;
    }

    public final void setNomineeRelationship(String nomineeRelationship) {
        this.nomineeRelationship = nomineeRelationship;
    }

    public final void setNomineeState(String nomineeState) {
        this.nomineeState = nomineeState;
    }

    public final void setNomineeZip(String nomineeZip) {
        this.nomineeZip = nomineeZip;
    }

    /**
     * Fills the field serialized under nomineedateOfBirth; the capital D in the Java name has no
     * effect on the key.
     */
    public final void setNomineeDateOfBirth(String nomineeDateOfBirth) {
        this.nomineeDateOfBirth = nomineeDateOfBirth;
    }
}
