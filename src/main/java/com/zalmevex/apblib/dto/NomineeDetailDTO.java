package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The nominee of a profile update: name, relationship, date of birth and address.
 */
public class NomineeDetailDTO {
    @SerializedName("nomineeAddress1") private String nomineeAddress1;
    @SerializedName("nomineeAddress2") private String nomineeAddress2;
    @SerializedName("nomineeAddress3") private String nomineeAddress3;
    @SerializedName("nomineeAddress4") private String nomineeAddress4;
    @SerializedName("nomineeCity") private String nomineeCity;
    @SerializedName("nomineeName") private String nomineeName;
    @SerializedName("nomineedateOfBirth") private String nomineedateOfBirth;
    @SerializedName("nomineeDistrict") private String nomineeDistrict;
    @SerializedName("nomineeRelationship") private String nomineeRelationship;
    @SerializedName("nomineeZip") private String nomineeZip;
    @SerializedName("nomineeState") private String nomineeState;
    @SerializedName("nomineeId") private String nomineeId;

    public void setNomineeAddress1(String nomineeAddress1) {
        this.nomineeAddress1 = nomineeAddress1;
    }

    public void setNomineeAddress2(String nomineeAddress2) {
        this.nomineeAddress2 = nomineeAddress2;
    }

    public void setNomineeAddress3(String nomineeAddress3) {
        this.nomineeAddress3 = nomineeAddress3;
    }

    public void setNomineeAddress4(String nomineeAddress4) {
        this.nomineeAddress4 = nomineeAddress4;
    }

    public void setNomineeCity(String nomineeCity) {
        this.nomineeCity = nomineeCity;
    }

    public void setNomineeName(String nomineeName) {
        this.nomineeName = nomineeName;
    }

    public void setNomineedateOfBirth(String nomineedateOfBirth) {
        this.nomineedateOfBirth = nomineedateOfBirth;
    }

    public void setNomineeDistrict(String nomineeDistrict) {
        this.nomineeDistrict = nomineeDistrict;
    }

    public void setNomineeRelationship(String nomineeRelationship) {
        this.nomineeRelationship = nomineeRelationship;
    }

    public void setNomineeZip(String nomineeZip) {
        this.nomineeZip = nomineeZip;
    }

    public void setNomineeState(String nomineeState) {
        this.nomineeState = nomineeState;
    }

    public void setNomineeId(String nomineeId) {
        this.nomineeId = nomineeId;
    }

    public String getNomineeAddress1() {
        return nomineeAddress1;
    }

    public String getNomineeAddress2() {
        return nomineeAddress2;
    }

    public String getNomineeAddress3() {
        return nomineeAddress3;
    }

    public String getNomineeAddress4() {
        return nomineeAddress4;
    }

    public String getNomineeCity() {
        return nomineeCity;
    }

    public String getNomineeName() {
        return nomineeName;
    }

    public String getNomineedateOfBirth() {
        return nomineedateOfBirth;
    }

    public String getNomineeDistrict() {
        return nomineeDistrict;
    }

    public String getNomineeRelationship() {
        return nomineeRelationship;
    }

    public String getNomineeZip() {
        return nomineeZip;
    }

    public String getNomineeState() {
        return nomineeState;
    }

    public String getNomineeId() {
        return nomineeId;
    }
}
