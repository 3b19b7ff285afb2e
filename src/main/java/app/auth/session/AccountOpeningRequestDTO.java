/*
 * Holds the fields of an account-opening request that Gson turns into JSON, each written under the
 * key in its SerializedName annotation. Callers fill it through the setters, attaching a
 * NomineeDetailsDTO, a GuardianDetailsDTO and an AddressDTO as nested objects under
 * nomineeDetails, guardianDetails and localAddress. Apart from isNomineeRequired it has no getters
 * and makes no checks, so every string the caller passes, including the amount and the income
 * figures, is sent exactly as given.
 */
package app.auth.session;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

public final class AccountOpeningRequestDTO extends GenericRequestDTO {

    @SerializedName("customerId")
    private String customerId;

    @SerializedName("amount")
    private String amount;

    @SerializedName("nomineeDetails")
    private NomineeDetailsDTO nomineeDetails;

    /**
     * Primitive, so it is always written and reads false until set; isNomineeRequired is the only
     * way to read any field back.
     */
    @SerializedName("nomineeRequired")
    private boolean nomineeRequired;

    @SerializedName("maritalStatus")
    private String maritalStatus;

    @SerializedName("fatherName")
    private String fatherName;
    @SerializedName("motherMaidenName")
    private String motherMaidenName;
    @SerializedName("occupation")
    private String occupation;
    @SerializedName("annualIncome")
    private String annualIncome;
    @SerializedName("agriculturalIncome")
    private String agriculturalIncome;
    @SerializedName("nonAgriculturalIncome")
    private String nonAgriculturalIncome;
    @SerializedName("msme")
    private String msme;
    /**
     * PAN, its acknowledgement number and its acknowledgement date are separate strings, and the
     * class does not require any one of them.
     */
    @SerializedName("pan")
    private String pan;
    @SerializedName("panAckNo")
    private String panAckNo;
    @SerializedName("panAckDate")
    private String panAckDate;
    /**
     * Primitive like nomineeRequired, so an unset consent goes out as false rather than being left
     * out.
     */
    @SerializedName("dbtConsent")
    private boolean dbtConsent;

    @SerializedName("guardianDetails")
    private GuardianDetailsDTO guardianDetails;

    @SerializedName("localAddress")
    private AddressDTO localAddress;


    /**
     * The JSON key keeps an is prefix that the Java field name drops; renaming the field leaves
     * the wire key alone, but editing the annotation changes it.
     */
    @SerializedName("isCurrAddressSameAsPerAddress")
    private boolean currAddressSameAsPerAddress;

    /**
     * A boxed Boolean, unlike the other flags: it stays null until setSweepOutConsent is called,
     * and Gson by default leaves null fields out, so the key is absent rather than false.
     */
    @SerializedName("sweepOutConsent")
    private Boolean sweepOutConsent;


    @SerializedName("activationCharges")
    private String activationCharges;

    public final void setActivationCharges(String activationCharges) {
        this.activationCharges = activationCharges;
    }

    public final void setAgriculturalIncome(String agriculturalIncome) {
        this.agriculturalIncome = agriculturalIncome;
    }

    public final void setAnnualIncome(String annualIncome) {
        this.annualIncome = annualIncome;
    }

    public final void setCurrAddressSameAsPerAddress(boolean currAddressSameAsPerAddress) {
        this.currAddressSameAsPerAddress = currAddressSameAsPerAddress;
    }

    public final void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public final void setGuardianDetails(GuardianDetailsDTO guardianDetails) {
        this.guardianDetails = guardianDetails;
    }

    public final void setLocalAddress(AddressDTO localAddress) {
        this.localAddress = localAddress;
    }

    public final void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public final void setMotherMaidenName(String motherMaidenName) {
        this.motherMaidenName = motherMaidenName;
    }

    public final void setMsme(String msme) {
        this.msme = msme;
    }

    public final void setNomineeDetails(NomineeDetailsDTO nomineeDetails) {
        this.nomineeDetails = nomineeDetails;
    }

    public final void setNomineeRequired(boolean nomineeRequired) {
        this.nomineeRequired = nomineeRequired;
    }

    public final boolean isNomineeRequired() {
        return nomineeRequired;
    }

    public final void setNonAgriculturalIncome(String nonAgriculturalIncome) {
        this.nonAgriculturalIncome = nonAgriculturalIncome;
    }

    public final void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public final void setPan(String pan) {
        this.pan = pan;
    }

    public final void setPanAckDate(String panAckDate) {
        this.panAckDate = panAckDate;
    }

    public final void setPanAckNo(String panAckNo) {
        this.panAckNo = panAckNo;
    }

    /**
     * Takes a primitive, so after one call this class offers no way to set the boxed field back to
     * null.
     */
    public final void setSweepOutConsent(boolean sweepOutConsent) {
        this.sweepOutConsent = sweepOutConsent;
    }

    public final void setAmount(String amount) {
        this.amount = amount;
    }

    public final void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public final void setDbtConsent(boolean dbtConsent) {
        this.dbtConsent = dbtConsent;
    }
}
