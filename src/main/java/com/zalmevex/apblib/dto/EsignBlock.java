package com.zalmevex.apblib.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The customer's profile as the e-sign profile answer gives it and the update-profile screen edits
 * it: name, identity, income, addresses, guardian and nominee, proof of address and which parts the
 * update has to carry. Handed between the screens as a Parcelable.
 */
public class EsignBlock implements Parcelable {
    public String custDOB;
    public String custFname;
    public String custMname;
    public String custLname;
    private String aadhaarId;
    private String agriculturalIncome;
    private String annualIncome;
    private String custGender;
    private String custMsisdn;
    private String fatherName;
    private String accountNumber;
    private String uidToken;
    private String maritalStatus;
    private String motherName;
    private String occupation;
    private String pan;
    private String poaType;
    private String poaTypePhoto1;
    private String poaTypePhoto2;
    private String poaTypePhoto3;
    private String poaTypePhoto4;
    private String poaTypePhoto5;
    private String nonAgriculturalIncome;
    private String eSign;
    private String panStatus;
    private String regStatus;
    private String guardianAddress1;
    private String guardianAddress2;
    private String guardianAddress3;
    private String guardianAddress4;
    private String guardianCity;
    private String guardianCountry;
    private String guardianDistrict;
    private String guardianDob;
    private String guardianName;
    private String guardianRelation;
    private String guardianState;
    private String guardianZip;
    private String localAddress1;
    private String localAddress2;
    private String localAddress3;
    private String localAddress4;
    private String localCity;
    private String localDistrict;
    private String localPostalCode;
    private String localState;
    private String nomineeAddress1;
    private String nomineeAddress2;
    private String nomineeAddress3;
    private String nomineeAddress4;
    private String nomineeCity;
    private String nomineeDistrict;
    private String nomineeDob;
    private String nomineeId;
    private String nomineeName;
    private String nomineeRelationship;
    private String nomineeState;
    private String nomineeZip;
    private String permanentAddress1;
    private String permanentAddress2;
    private String permanentAddress3;
    private String permanentAddress4;
    private String permanentCity;
    private String permanentDistrict;
    private String permanentPostalCode;
    private String permanentState;
    private boolean incomeRequired;
    private boolean panRequired;
    private boolean nomineeRequired;
    private boolean otherRequired;
    private boolean correspondaceRequired;

    public EsignBlock() {
    }

    protected EsignBlock(Parcel in) {
        custDOB = in.readString();
        custFname = in.readString();
        custMname = in.readString();
        custLname = in.readString();
        aadhaarId = in.readString();
        agriculturalIncome = in.readString();
        annualIncome = in.readString();
        custGender = in.readString();
        custMsisdn = in.readString();
        fatherName = in.readString();
        accountNumber = in.readString();
        uidToken = in.readString();
        maritalStatus = in.readString();
        motherName = in.readString();
        occupation = in.readString();
        pan = in.readString();
        poaType = in.readString();
        poaTypePhoto1 = in.readString();
        poaTypePhoto2 = in.readString();
        poaTypePhoto3 = in.readString();
        poaTypePhoto4 = in.readString();
        poaTypePhoto5 = in.readString();
        nonAgriculturalIncome = in.readString();
        eSign = in.readString();
        panStatus = in.readString();
        regStatus = in.readString();
        guardianAddress1 = in.readString();
        guardianAddress2 = in.readString();
        guardianAddress3 = in.readString();
        guardianAddress4 = in.readString();
        guardianCity = in.readString();
        guardianCountry = in.readString();
        guardianDistrict = in.readString();
        guardianDob = in.readString();
        guardianName = in.readString();
        guardianRelation = in.readString();
        guardianState = in.readString();
        guardianZip = in.readString();
        localAddress1 = in.readString();
        localAddress2 = in.readString();
        localAddress3 = in.readString();
        localAddress4 = in.readString();
        localCity = in.readString();
        localDistrict = in.readString();
        localPostalCode = in.readString();
        localState = in.readString();
        nomineeAddress1 = in.readString();
        nomineeAddress2 = in.readString();
        nomineeAddress3 = in.readString();
        nomineeAddress4 = in.readString();
        nomineeCity = in.readString();
        nomineeDistrict = in.readString();
        nomineeDob = in.readString();
        nomineeId = in.readString();
        nomineeName = in.readString();
        nomineeRelationship = in.readString();
        nomineeState = in.readString();
        nomineeZip = in.readString();
        permanentAddress1 = in.readString();
        permanentAddress2 = in.readString();
        permanentAddress3 = in.readString();
        permanentAddress4 = in.readString();
        permanentCity = in.readString();
        permanentDistrict = in.readString();
        permanentPostalCode = in.readString();
        permanentState = in.readString();
        incomeRequired = in.readInt() != 0;
        panRequired = in.readInt() != 0;
        nomineeRequired = in.readInt() != 0;
        otherRequired = in.readInt() != 0;
        correspondaceRequired = in.readInt() != 0;
    }

    public void setCustDOB(String custDOB) {
        this.custDOB = custDOB;
    }

    public String getAadhaarId() {
        return aadhaarId;
    }

    public void setAadhaarId(String aadhaarId) {
        this.aadhaarId = aadhaarId;
    }

    public String getAgriculturalIncome() {
        return agriculturalIncome;
    }

    public void setAgriculturalIncome(String agriculturalIncome) {
        this.agriculturalIncome = agriculturalIncome;
    }

    public String getAnnualIncome() {
        return annualIncome;
    }

    public void setAnnualIncome(String annualIncome) {
        this.annualIncome = annualIncome;
    }

    public String getCustGender() {
        return custGender;
    }

    public void setCustGender(String custGender) {
        this.custGender = custGender;
    }

    public String getCustMsisdn() {
        return custMsisdn;
    }

    public void setCustMsisdn(String custMsisdn) {
        this.custMsisdn = custMsisdn;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getUidToken() {
        return uidToken;
    }

    public void setUidToken(String uidToken) {
        this.uidToken = uidToken;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getPoaType() {
        return poaType;
    }

    public void setPoaType(String poaType) {
        this.poaType = poaType;
    }

    public String getPoaTypePhoto1() {
        return poaTypePhoto1;
    }

    public void setPoaTypePhoto1(String poaTypePhoto1) {
        this.poaTypePhoto1 = poaTypePhoto1;
    }

    public String getPoaTypePhoto2() {
        return poaTypePhoto2;
    }

    public void setPoaTypePhoto2(String poaTypePhoto2) {
        this.poaTypePhoto2 = poaTypePhoto2;
    }

    public String getPoaTypePhoto3() {
        return poaTypePhoto3;
    }

    public void setPoaTypePhoto3(String poaTypePhoto3) {
        this.poaTypePhoto3 = poaTypePhoto3;
    }

    public String getPoaTypePhoto4() {
        return poaTypePhoto4;
    }

    public void setPoaTypePhoto4(String poaTypePhoto4) {
        this.poaTypePhoto4 = poaTypePhoto4;
    }

    public String getPoaTypePhoto5() {
        return poaTypePhoto5;
    }

    public void setPoaTypePhoto5(String poaTypePhoto5) {
        this.poaTypePhoto5 = poaTypePhoto5;
    }

    public String getNonAgriculturalIncome() {
        return nonAgriculturalIncome;
    }

    public void setNonAgriculturalIncome(String nonAgriculturalIncome) {
        this.nonAgriculturalIncome = nonAgriculturalIncome;
    }

    public String geteSign() {
        return eSign;
    }

    public void seteSign(String eSign) {
        this.eSign = eSign;
    }

    public String getPanStatus() {
        return panStatus;
    }

    public void setPanStatus(String panStatus) {
        this.panStatus = panStatus;
    }

    public String getRegStatus() {
        return regStatus;
    }

    public void setRegStatus(String regStatus) {
        this.regStatus = regStatus;
    }

    public String getGuardianAddress1() {
        return guardianAddress1;
    }

    public void setGuardianAddress1(String guardianAddress1) {
        this.guardianAddress1 = guardianAddress1;
    }

    public String getGuardianAddress2() {
        return guardianAddress2;
    }

    public void setGuardianAddress2(String guardianAddress2) {
        this.guardianAddress2 = guardianAddress2;
    }

    public String getGuardianAddress3() {
        return guardianAddress3;
    }

    public void setGuardianAddress3(String guardianAddress3) {
        this.guardianAddress3 = guardianAddress3;
    }

    public String getGuardianAddress4() {
        return guardianAddress4;
    }

    public void setGuardianAddress4(String guardianAddress4) {
        this.guardianAddress4 = guardianAddress4;
    }

    public String getGuardianCity() {
        return guardianCity;
    }

    public void setGuardianCity(String guardianCity) {
        this.guardianCity = guardianCity;
    }

    public String getGuardianCountry() {
        return guardianCountry;
    }

    public void setGuardianCountry(String guardianCountry) {
        this.guardianCountry = guardianCountry;
    }

    public String getGuardianDistrict() {
        return guardianDistrict;
    }

    public void setGuardianDistrict(String guardianDistrict) {
        this.guardianDistrict = guardianDistrict;
    }

    public String getGuardianDob() {
        return guardianDob;
    }

    public void setGuardianDob(String guardianDob) {
        this.guardianDob = guardianDob;
    }

    public String getGuardianName() {
        return guardianName;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public String getGuardianRelation() {
        return guardianRelation;
    }

    public void setGuardianRelation(String guardianRelation) {
        this.guardianRelation = guardianRelation;
    }

    public String getGuardianState() {
        return guardianState;
    }

    public void setGuardianState(String guardianState) {
        this.guardianState = guardianState;
    }

    public String getGuardianZip() {
        return guardianZip;
    }

    public void setGuardianZip(String guardianZip) {
        this.guardianZip = guardianZip;
    }

    public String getLocalAddress1() {
        return localAddress1;
    }

    public void setLocalAddress1(String localAddress1) {
        this.localAddress1 = localAddress1;
    }

    public String getLocalAddress2() {
        return localAddress2;
    }

    public void setLocalAddress2(String localAddress2) {
        this.localAddress2 = localAddress2;
    }

    public String getLocalAddress3() {
        return localAddress3;
    }

    public void setLocalAddress3(String localAddress3) {
        this.localAddress3 = localAddress3;
    }

    public String getLocalAddress4() {
        return localAddress4;
    }

    public void setLocalAddress4(String localAddress4) {
        this.localAddress4 = localAddress4;
    }

    public String getLocalCity() {
        return localCity;
    }

    public void setLocalCity(String localCity) {
        this.localCity = localCity;
    }

    public String getLocalDistrict() {
        return localDistrict;
    }

    public void setLocalDistrict(String localDistrict) {
        this.localDistrict = localDistrict;
    }

    public String getLocalPostalCode() {
        return localPostalCode;
    }

    public void setLocalPostalCode(String localPostalCode) {
        this.localPostalCode = localPostalCode;
    }

    public String getLocalState() {
        return localState;
    }

    public void setLocalState(String localState) {
        this.localState = localState;
    }

    public String getNomineeAddress1() {
        return nomineeAddress1;
    }

    public void setNomineeAddress1(String nomineeAddress1) {
        this.nomineeAddress1 = nomineeAddress1;
    }

    public String getNomineeAddress2() {
        return nomineeAddress2;
    }

    public void setNomineeAddress2(String nomineeAddress2) {
        this.nomineeAddress2 = nomineeAddress2;
    }

    public String getNomineeAddress3() {
        return nomineeAddress3;
    }

    public void setNomineeAddress3(String nomineeAddress3) {
        this.nomineeAddress3 = nomineeAddress3;
    }

    public String getNomineeAddress4() {
        return nomineeAddress4;
    }

    public void setNomineeAddress4(String nomineeAddress4) {
        this.nomineeAddress4 = nomineeAddress4;
    }

    public String getNomineeCity() {
        return nomineeCity;
    }

    public void setNomineeCity(String nomineeCity) {
        this.nomineeCity = nomineeCity;
    }

    public String getNomineeDistrict() {
        return nomineeDistrict;
    }

    public void setNomineeDistrict(String nomineeDistrict) {
        this.nomineeDistrict = nomineeDistrict;
    }

    public String getNomineeDob() {
        return nomineeDob;
    }

    public void setNomineeDob(String nomineeDob) {
        this.nomineeDob = nomineeDob;
    }

    public String getNomineeId() {
        return nomineeId;
    }

    public void setNomineeId(String nomineeId) {
        this.nomineeId = nomineeId;
    }

    public String getNomineeName() {
        return nomineeName;
    }

    public void setNomineeName(String nomineeName) {
        this.nomineeName = nomineeName;
    }

    public String getNomineeRelationship() {
        return nomineeRelationship;
    }

    public void setNomineeRelationship(String nomineeRelationship) {
        this.nomineeRelationship = nomineeRelationship;
    }

    public String getNomineeState() {
        return nomineeState;
    }

    public void setNomineeState(String nomineeState) {
        this.nomineeState = nomineeState;
    }

    public String getNomineeZip() {
        return nomineeZip;
    }

    public void setNomineeZip(String nomineeZip) {
        this.nomineeZip = nomineeZip;
    }

    public String getPermanentAddress1() {
        return permanentAddress1;
    }

    public void setPermanentAddress1(String permanentAddress1) {
        this.permanentAddress1 = permanentAddress1;
    }

    public String getPermanentAddress2() {
        return permanentAddress2;
    }

    public void setPermanentAddress2(String permanentAddress2) {
        this.permanentAddress2 = permanentAddress2;
    }

    public String getPermanentAddress3() {
        return permanentAddress3;
    }

    public void setPermanentAddress3(String permanentAddress3) {
        this.permanentAddress3 = permanentAddress3;
    }

    public String getPermanentAddress4() {
        return permanentAddress4;
    }

    public void setPermanentAddress4(String permanentAddress4) {
        this.permanentAddress4 = permanentAddress4;
    }

    public String getPermanentCity() {
        return permanentCity;
    }

    public void setPermanentCity(String permanentCity) {
        this.permanentCity = permanentCity;
    }

    public String getPermanentDistrict() {
        return permanentDistrict;
    }

    public void setPermanentDistrict(String permanentDistrict) {
        this.permanentDistrict = permanentDistrict;
    }

    public String getPermanentPostalCode() {
        return permanentPostalCode;
    }

    public void setPermanentPostalCode(String permanentPostalCode) {
        this.permanentPostalCode = permanentPostalCode;
    }

    public String getPermanentState() {
        return permanentState;
    }

    public void setPermanentState(String permanentState) {
        this.permanentState = permanentState;
    }

    public boolean isIncomeRequired() {
        return incomeRequired;
    }

    public void setIncomeRequired(boolean incomeRequired) {
        this.incomeRequired = incomeRequired;
    }

    public boolean isPanRequired() {
        return panRequired;
    }

    public void setPanRequired(boolean panRequired) {
        this.panRequired = panRequired;
    }

    public boolean isNomineeRequired() {
        return nomineeRequired;
    }

    public void setNomineeRequired(boolean nomineeRequired) {
        this.nomineeRequired = nomineeRequired;
    }

    public boolean isOtherRequired() {
        return otherRequired;
    }

    public void setOtherRequired(boolean otherRequired) {
        this.otherRequired = otherRequired;
    }

    public boolean isCorrespondaceRequired() {
        return correspondaceRequired;
    }

    public void setCorrespondaceRequired(boolean correspondaceRequired) {
        this.correspondaceRequired = correspondaceRequired;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(custDOB);
        dest.writeString(custFname);
        dest.writeString(custMname);
        dest.writeString(custLname);
        dest.writeString(aadhaarId);
        dest.writeString(agriculturalIncome);
        dest.writeString(annualIncome);
        dest.writeString(custGender);
        dest.writeString(custMsisdn);
        dest.writeString(fatherName);
        dest.writeString(accountNumber);
        dest.writeString(uidToken);
        dest.writeString(maritalStatus);
        dest.writeString(motherName);
        dest.writeString(occupation);
        dest.writeString(pan);
        dest.writeString(poaType);
        dest.writeString(poaTypePhoto1);
        dest.writeString(poaTypePhoto2);
        dest.writeString(poaTypePhoto3);
        dest.writeString(poaTypePhoto4);
        dest.writeString(poaTypePhoto5);
        dest.writeString(nonAgriculturalIncome);
        dest.writeString(eSign);
        dest.writeString(panStatus);
        dest.writeString(regStatus);
        dest.writeString(guardianAddress1);
        dest.writeString(guardianAddress2);
        dest.writeString(guardianAddress3);
        dest.writeString(guardianAddress4);
        dest.writeString(guardianCity);
        dest.writeString(guardianCountry);
        dest.writeString(guardianDistrict);
        dest.writeString(guardianDob);
        dest.writeString(guardianName);
        dest.writeString(guardianRelation);
        dest.writeString(guardianState);
        dest.writeString(guardianZip);
        dest.writeString(localAddress1);
        dest.writeString(localAddress2);
        dest.writeString(localAddress3);
        dest.writeString(localAddress4);
        dest.writeString(localCity);
        dest.writeString(localDistrict);
        dest.writeString(localPostalCode);
        dest.writeString(localState);
        dest.writeString(nomineeAddress1);
        dest.writeString(nomineeAddress2);
        dest.writeString(nomineeAddress3);
        dest.writeString(nomineeAddress4);
        dest.writeString(nomineeCity);
        dest.writeString(nomineeDistrict);
        dest.writeString(nomineeDob);
        dest.writeString(nomineeId);
        dest.writeString(nomineeName);
        dest.writeString(nomineeRelationship);
        dest.writeString(nomineeState);
        dest.writeString(nomineeZip);
        dest.writeString(permanentAddress1);
        dest.writeString(permanentAddress2);
        dest.writeString(permanentAddress3);
        dest.writeString(permanentAddress4);
        dest.writeString(permanentCity);
        dest.writeString(permanentDistrict);
        dest.writeString(permanentPostalCode);
        dest.writeString(permanentState);
        dest.writeInt(incomeRequired ? 1 : 0);
        dest.writeInt(panRequired ? 1 : 0);
        dest.writeInt(nomineeRequired ? 1 : 0);
        dest.writeInt(otherRequired ? 1 : 0);
        dest.writeInt(correspondaceRequired ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EsignBlock> CREATOR = new Creator<EsignBlock>() {
        @Override
        public EsignBlock createFromParcel(Parcel in) {
            return new EsignBlock(in);
        }

        @Override
        public EsignBlock[] newArray(int size) {
            return new EsignBlock[size];
        }
    };
}
