package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The guardian of a profile update: name, relationship, date of birth and address.
 */
public class GuardianDetailDTO {
    @SerializedName("guardianAddress1") private String guardianAddress1;
    @SerializedName("guardianAddress2") private String guardianAddress2;
    @SerializedName("guardianAddress3") private String guardianAddress3;
    @SerializedName("guardianAddress4") private String guardianAddress4;
    @SerializedName("guardianCity") private String guardianCity;
    @SerializedName("guardianCountry") private String guardianCountry;
    @SerializedName("guardianDistrict") private String guardianDistrict;
    @SerializedName("guardianName") private String guardianName;
    @SerializedName("guardianState") private String guardianState;
    @SerializedName("guardianZip") private String guardianZip;
    @SerializedName("guardianDateOfBirth") private String guardianDateOfBirth;
    @SerializedName("guardianRelationship") private String guardianRelationship;

    public void setGuardianAddress1(String guardianAddress1) {
        this.guardianAddress1 = guardianAddress1;
    }

    public void setGuardianAddress2(String guardianAddress2) {
        this.guardianAddress2 = guardianAddress2;
    }

    public void setGuardianAddress3(String guardianAddress3) {
        this.guardianAddress3 = guardianAddress3;
    }

    public void setGuardianAddress4(String guardianAddress4) {
        this.guardianAddress4 = guardianAddress4;
    }

    public void setGuardianCity(String guardianCity) {
        this.guardianCity = guardianCity;
    }

    public void setGuardianCountry(String guardianCountry) {
        this.guardianCountry = guardianCountry;
    }

    public void setGuardianDistrict(String guardianDistrict) {
        this.guardianDistrict = guardianDistrict;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public void setGuardianState(String guardianState) {
        this.guardianState = guardianState;
    }

    public void setGuardianZip(String guardianZip) {
        this.guardianZip = guardianZip;
    }

    public void setGuardianDateOfBirth(String guardianDateOfBirth) {
        this.guardianDateOfBirth = guardianDateOfBirth;
    }

    public void setGuardianRelationship(String guardianRelationship) {
        this.guardianRelationship = guardianRelationship;
    }

    public String getGuardianAddress1() {
        return guardianAddress1;
    }

    public String getGuardianAddress2() {
        return guardianAddress2;
    }

    public String getGuardianAddress3() {
        return guardianAddress3;
    }

    public String getGuardianAddress4() {
        return guardianAddress4;
    }

    public String getGuardianCity() {
        return guardianCity;
    }

    public String getGuardianCountry() {
        return guardianCountry;
    }

    public String getGuardianDistrict() {
        return guardianDistrict;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public String getGuardianState() {
        return guardianState;
    }

    public String getGuardianZip() {
        return guardianZip;
    }

    public String getGuardianDateOfBirth() {
        return guardianDateOfBirth;
    }

    public String getGuardianRelationship() {
        return guardianRelationship;
    }
}
