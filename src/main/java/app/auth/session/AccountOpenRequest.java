/*
 * Carries the data for an account-opening request as a Gson-mapped object. Each field is written
 * under its @SerializedName key. The permanent address, nominee and guardian become nested JSON
 * objects, and any fields inherited from GenericRequestDTO are written alongside them. Callers
 * fill the object through the setters, and each setter only assigns its argument without checking
 * it.
 */
package app.auth.session;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

public final class AccountOpenRequest extends GenericRequestDTO {
    /**
     * Primitive booleans start as false and, unlike the String fields, Gson always writes them. A
     * flag that was never set therefore still goes out as false.
     */
    @SerializedName("nomineeRequired") private boolean nomineeRequired;
    @SerializedName("otherRequired") private boolean otherRequired;
    @SerializedName("incomeRequired") private boolean incomeRequired;
    @SerializedName("panRequired") private boolean panRequired;
    @SerializedName("dbtConsent") private boolean dbtConsent;
    /**
     * The Java name drops the "is" prefix, but the JSON key keeps it as
     * isCurrAddressSameAsPerAddress, so match on the key when reading the payload.
     */
    @SerializedName("isCurrAddressSameAsPerAddress") private boolean currAddressSameAsPerAddress;

    @SerializedName("customerId") private String customerId;
    @SerializedName("maritalStatus") private String maritalStatus;
    @SerializedName("retailerNo") private String retailerNo;
    @SerializedName("fatherName") private String fatherName;
    @SerializedName("motherMaidenName") private String motherMaidenName;
    /**
     * The amount and the income figures below are held as text. This class does no numeric
     * parsing, range check or rounding, and whatever string the caller passes is sent as given.
     */
    @SerializedName("amount") private String amount;
    @SerializedName("occupation") private String occupation;
    @SerializedName("annualIncome") private String annualIncome;
    @SerializedName("agriculturalIncome") private String agriculturalIncome;
    @SerializedName("nonAgriculturalIncome") private String nonAgriculturalIncome;
    @SerializedName("name") private String name;
    @SerializedName("email") private String email;
    @SerializedName("msme") private String msme;
    /**
     * The PAN and its acknowledgement number and date are separate plain strings, and nothing here
     * ties them together or checks their format.
     */
    @SerializedName("pan") private String pan;
    @SerializedName("panAckNo") private String panAckNo;
    @SerializedName("panAckDate") private String panAckDate;
    /**
     * These three objects are written as nested JSON objects. Under Gson's default settings a null
     * one is left out of the output rather than written as null.
     */
    @SerializedName("permanentAddress") private MailingAddressDTO permanentAddress;
    @SerializedName("nomineeDetails") private NomineeDetails nomineeDetails;
    @SerializedName("guardianDetails") private GuardianContactDTO guardianDetails;
    /**
     * Date of birth is a plain string, so its format is whatever the caller supplies.
     */
    @SerializedName("dob") private String dob;
    @SerializedName("gender") private String gender;
    @SerializedName("walletConsent") private boolean walletConsent;

    // Setters
    public final void setAgriculturalIncome(String agriculturalIncome) { this.agriculturalIncome = agriculturalIncome; }
    /**
     * Every setter is a single assignment, so a null or empty value is stored and sent unchanged,
     * and any validation must happen before these calls.
     */
    public final void setAnnualIncome(String annualIncome) { this.annualIncome = annualIncome; }
    public final void setCurrAddressSameAsPerAddress(boolean currAddressSameAsPerAddress) { this.currAddressSameAsPerAddress = currAddressSameAsPerAddress; }
    public final void setDob(String dob) { this.dob = dob; }
    public final void setEmail(String email) { this.email = email; }
    public final void setFatherName(String fatherName) { this.fatherName = fatherName; }
    public final void setGender(String gender) { this.gender = gender; }
    public final void setGuardianDetails(GuardianContactDTO guardianDetails) { this.guardianDetails = guardianDetails; }
    public final void setMaritalStatus(String maritalStatus) { this.maritalStatus = maritalStatus; }
    public final void setMotherMaidenName(String motherMaidenName) { this.motherMaidenName = motherMaidenName; }
    public final void setMsme(String msme) { this.msme = msme; }
    public final void setName(String name) { this.name = name; }
    public final void setNomineeDetails(NomineeDetails nomineeDetails) { this.nomineeDetails = nomineeDetails; }
    public final void setNonAgriculturalIncome(String nonAgriculturalIncome) { this.nonAgriculturalIncome = nonAgriculturalIncome; }
    public final void setOccupation(String occupation) { this.occupation = occupation; }
    public final void setPan(String pan) { this.pan = pan; }
    public final void setPanAckDate(String panAckDate) { this.panAckDate = panAckDate; }
    public final void setPanAckNo(String panAckNo) { this.panAckNo = panAckNo; }
    public final void setPermanentAddress(MailingAddressDTO permanentAddress) { this.permanentAddress = permanentAddress; }
    public final void setAmount(String amount) { this.amount = amount; }
    public final void setCustomerId(String customerId) { this.customerId = customerId; }
    public final void setDbtConsent(boolean dbtConsent) { this.dbtConsent = dbtConsent; }
    public final void setWalletConsent(boolean walletConsent) { this.walletConsent = walletConsent; }
}
