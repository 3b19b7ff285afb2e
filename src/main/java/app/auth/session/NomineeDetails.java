/*
 * Gson-mapped nominee record, nested inside AccountOpenRequest as its nomineeDetails object. It
 * holds name parts, contact data, relationship, four address lines and location fields. Each of
 * its setters is a plain assignment with no validation.
 */
package app.auth.session;

import com.google.gson.annotations.SerializedName;

public final class NomineeDetails {
    @SerializedName("nomineeId") private String nomineeId;
    @SerializedName("nomineeName") private String nomineeName;
    /**
     * The JSON keys shorten the name parts to Fname, Mname and Lname, so the payload does not use
     * the Java field names.
     */
    @SerializedName("nomineeFname") private String nomineeFirstName;
    @SerializedName("nomineeMname") private String nomineeMiddleName;
    @SerializedName("nomineeLname") private String nomineeLastName;

    /**
     * The contact fields use the shorter nom prefix in their JSON keys. Phone, email and mobile,
     * like the ID and full name above, have no setter in this class.
     */
    @SerializedName("nomPhone") private String nomineePhone;
    @SerializedName("nomEmailId") private String nomineeEmail;
    @SerializedName("nomMobile") private String nomineeMobile;
    /**
     * The key is spelled nomineedateOfBirth, with a lower-case d. The value is a plain string in
     * whatever format the caller gives.
     */
    @SerializedName("nomineedateOfBirth") private String nomineeDateOfBirth;

    @SerializedName("nomineeRelationship") private String nomineeRelationship;

    /**
     * The four free-text address lines are kept separately and sent in order, and none is required
     * here.
     */
    @SerializedName("nomineeAddress1") private String nomineeAddress1;

    @SerializedName("nomineeAddress2") private String nomineeAddress2;

    @SerializedName("nomineeAddress3") private String nomineeAddress3;

    @SerializedName("nomineeAddress4") private String nomineeAddress4;

    @SerializedName("nomineeDistrict") private String nomineeDistrict;
    @SerializedName("nomineeCity") private String nomineeCity;
    @SerializedName("nomineeState") private String nomineeState;
    @SerializedName("nomineeCountry") private String nomineeCountry;
    @SerializedName("nomineeZip") private String nomineeZip;

    // Boolean field
    @SerializedName("isCurrAddressSame") private boolean currAddressSame;

    // Setters
    public final void setNomineeFirstName(String nomineeFirstName) { this.nomineeFirstName = nomineeFirstName; }
    /**
     * Setters assign values as given, so passing null clears a field, and Gson's defaults then
     * omit that key.
     */
    public final void setNomineeMiddleName(String nomineeMiddleName) { this.nomineeMiddleName = nomineeMiddleName; }
    public final void setNomineeLastName(String nomineeLastName) { this.nomineeLastName = nomineeLastName; }
    public final void setNomineeRelationship(String nomineeRelationship) { this.nomineeRelationship = nomineeRelationship; }
    public final void setNomineeAddress1(String nomineeAddress1) { this.nomineeAddress1 = nomineeAddress1; }
    public final void setNomineeAddress2(String nomineeAddress2) { this.nomineeAddress2 = nomineeAddress2; }
    public final void setNomineeAddress3(String nomineeAddress3) { this.nomineeAddress3 = nomineeAddress3; }
    public final void setNomineeAddress4(String nomineeAddress4) { this.nomineeAddress4 = nomineeAddress4; }
    public final void setNomineeDistrict(String nomineeDistrict) { this.nomineeDistrict = nomineeDistrict; }
    public final void setNomineeCity(String nomineeCity) { this.nomineeCity = nomineeCity; }
    public final void setNomineeState(String nomineeState) { this.nomineeState = nomineeState; }
    public final void setNomineeCountry(String nomineeCountry) { this.nomineeCountry = nomineeCountry; }
    public final void setNomineeZip(String nomineeZip) { this.nomineeZip = nomineeZip; }
    public final void setNomineeDateOfBirth(String nomineeDateOfBirth) { this.nomineeDateOfBirth = nomineeDateOfBirth; }
}
