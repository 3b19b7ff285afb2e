package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to an e-sign profile request: its code, the verification token of the OTP, and the
 * customer's profile with its details.
 */
public class EsignProfileResponseDTO {
    @SerializedName("code") private String code;
    @SerializedName("verificationToken") private String verificationToken;
    @SerializedName("profileInfo") private ProfileInfo profileInfo;

    public String getCode() {
        return code;
    }

    public String getVerificationToken() {
        return verificationToken;
    }

    public ProfileInfo getProfileInfo() {
        return profileInfo;
    }

    /** The customer's name and details. */
    public static class ProfileInfo {
        @SerializedName("CUST_FIRST_NAME") private String CUST_FIRST_NAME;
        @SerializedName("CUST_MIDDLE_NAME") private String CUST_MIDDLE_NAME;
        @SerializedName("CUST_LAST_NAME") private String CUST_LAST_NAME;
        @SerializedName("custDetails") private CustDetails custDetails;

        public String getCUST_FIRST_NAME() {
            return CUST_FIRST_NAME;
        }

        public String getCUST_MIDDLE_NAME() {
            return CUST_MIDDLE_NAME;
        }

        public String getCUST_LAST_NAME() {
            return CUST_LAST_NAME;
        }

        public CustDetails getCustDetails() {
            return custDetails;
        }
    }

    /** The customer's identity, income, family, addresses and registration status. */
    public static class CustDetails {
        @SerializedName("aadhaarId") private String aadhaarId;
        @SerializedName("accountNumber") private String accountNumber;
        @SerializedName("agriculturalIncome") private String agriculturalIncome;
        @SerializedName("annualIncome") private String annualIncome;
        @SerializedName("custGender") private String custGender;
        @SerializedName("dateOfBirth") private String dateOfBirth;
        @SerializedName("fatherName") private String fatherName;
        @SerializedName("guardianAddress1") private String guardianAddress1;
        @SerializedName("guardianAddress2") private String guardianAddress2;
        @SerializedName("guardianAddress3") private String guardianAddress3;
        @SerializedName("guardianAddress4") private String guardianAddress4;
        @SerializedName("guardianCity") private String guardianCity;
        @SerializedName("guardianDateOfBirth") private String guardianDateOfBirth;
        @SerializedName("guardianDistrict") private String guardianDistrict;
        @SerializedName("guardianFname") private String guardianFname;
        @SerializedName("guardianRelationship") private String guardianRelationship;
        @SerializedName("guardianState") private String guardianState;
        @SerializedName("guardianZip") private String guardianZip;
        @SerializedName("localAddress1") private String localAddress1;
        @SerializedName("localAddress2") private String localAddress2;
        @SerializedName("localAddress3") private String localAddress3;
        @SerializedName("localAddress4") private String localAddress4;
        @SerializedName("localCity") private String localCity;
        @SerializedName("localDistrict") private String localDistrict;
        @SerializedName("localPostalCode") private String localPostalCode;
        @SerializedName("localState") private String localState;
        @SerializedName("maritalStatus") private String maritalStatus;
        @SerializedName("motherMaidenName") private String motherMaidenName;
        @SerializedName("nomineeAddress1") private String nomineeAddress1;
        @SerializedName("nomineeAddress2") private String nomineeAddress2;
        @SerializedName("nomineeAddress3") private String nomineeAddress3;
        @SerializedName("nomineeAddress4") private String nomineeAddress4;
        @SerializedName("nomineeCity") private String nomineeCity;
        @SerializedName("nomineeDistrict") private String nomineeDistrict;
        @SerializedName("nomineeDob") private String nomineeDob;
        @SerializedName("nomineeFname") private String nomineeFname;
        @SerializedName("nomineeId") private String nomineeId;
        @SerializedName("nomineeRelationship") private String nomineeRelationship;
        @SerializedName("nomineeState") private String nomineeState;
        @SerializedName("nomineeZip") private String nomineeZip;
        @SerializedName("nonAgriculturalIncome") private String nonAgriculturalIncome;
        @SerializedName("occupation") private String occupation;
        @SerializedName("pan") private String pan;
        @SerializedName("panStatus") private String panStatus;
        @SerializedName("permanentAddress1") private String permanentAddress1;
        @SerializedName("permanentAddress2") private String permanentAddress2;
        @SerializedName("permanentAddress3") private String permanentAddress3;
        @SerializedName("permanentAddress4") private String permanentAddress4;
        @SerializedName("permanentCity") private String permanentCity;
        @SerializedName("permanentDistrict") private String permanentDistrict;
        @SerializedName("permanentPostalCode") private String permanentPostalCode;
        @SerializedName("permanentState") private String permanentState;
        @SerializedName("regStatus") private String regStatus;
        @SerializedName("uidToken") private String uidToken;
        @SerializedName("eSign") private String eSign;

        public String getAadhaarId() {
            return aadhaarId;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getAgriculturalIncome() {
            return agriculturalIncome;
        }

        public String getAnnualIncome() {
            return annualIncome;
        }

        public String getCustGender() {
            return custGender;
        }

        public String getDateOfBirth() {
            return dateOfBirth;
        }

        public String getFatherName() {
            return fatherName;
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

        public String getGuardianDateOfBirth() {
            return guardianDateOfBirth;
        }

        public String getGuardianDistrict() {
            return guardianDistrict;
        }

        public String getGuardianFname() {
            return guardianFname;
        }

        public String getGuardianRelationship() {
            return guardianRelationship;
        }

        public String getGuardianState() {
            return guardianState;
        }

        public String getGuardianZip() {
            return guardianZip;
        }

        public String getLocalAddress1() {
            return localAddress1;
        }

        public String getLocalAddress2() {
            return localAddress2;
        }

        public String getLocalAddress3() {
            return localAddress3;
        }

        public String getLocalAddress4() {
            return localAddress4;
        }

        public String getLocalCity() {
            return localCity;
        }

        public String getLocalDistrict() {
            return localDistrict;
        }

        public String getLocalPostalCode() {
            return localPostalCode;
        }

        public String getLocalState() {
            return localState;
        }

        public String getMaritalStatus() {
            return maritalStatus;
        }

        public String getMotherMaidenName() {
            return motherMaidenName;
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

        public String getNomineeDistrict() {
            return nomineeDistrict;
        }

        public String getNomineeDob() {
            return nomineeDob;
        }

        public String getNomineeFname() {
            return nomineeFname;
        }

        public String getNomineeId() {
            return nomineeId;
        }

        public String getNomineeRelationship() {
            return nomineeRelationship;
        }

        public String getNomineeState() {
            return nomineeState;
        }

        public String getNomineeZip() {
            return nomineeZip;
        }

        public String getNonAgriculturalIncome() {
            return nonAgriculturalIncome;
        }

        public String getOccupation() {
            return occupation;
        }

        public String getPan() {
            return pan;
        }

        public String getPanStatus() {
            return panStatus;
        }

        public String getPermanentAddress1() {
            return permanentAddress1;
        }

        public String getPermanentAddress2() {
            return permanentAddress2;
        }

        public String getPermanentAddress3() {
            return permanentAddress3;
        }

        public String getPermanentAddress4() {
            return permanentAddress4;
        }

        public String getPermanentCity() {
            return permanentCity;
        }

        public String getPermanentDistrict() {
            return permanentDistrict;
        }

        public String getPermanentPostalCode() {
            return permanentPostalCode;
        }

        public String getPermanentState() {
            return permanentState;
        }

        public String getRegStatus() {
            return regStatus;
        }

        public String getUidToken() {
            return uidToken;
        }

        public String geteSign() {
            return eSign;
        }
    }
}
