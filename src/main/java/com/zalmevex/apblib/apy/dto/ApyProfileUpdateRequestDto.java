package com.zalmevex.apblib.apy.dto;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.TypedDtoCreator;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

/**
 * The APY enrolment: the customer, nominee (and guardian of a minor nominee), FATCA declaration,
 * the pension chosen and its contribution, and the consents given. It travels between the
 * enrolment steps as a Parcelable.
 */
public class ApyProfileUpdateRequestDto extends GenericRequestDTO implements Parcelable {
	public static final Creator<ApyProfileUpdateRequestDto> CREATOR = (Creator) new TypedDtoCreator(12);

	@SerializedName("applicantName")
	private String applicantName;
	@SerializedName("customerTitle")
	private String customerTitle;
	@SerializedName("customerDob")
	private String customerDob;
	@SerializedName("age")
	private String age;
	@SerializedName("bankAccountNumber")
	private String bankAccountNumber;
	@SerializedName("mobileNumber")
	private String mobileNumber;
	@SerializedName("maritalStatus")
	private String maritalStatus;
	@SerializedName("spouseName")
	private String spouseName;
	@SerializedName("nomineeName")
	private String nomineeName;
	@SerializedName("nomineeDob")
	private String nomineeDob;
	@SerializedName("nomineeRelation")
	private String nomineeRelation;
	@SerializedName("nomineeMinor")
	private String nomineeMinor;
	@SerializedName("guardianName")
	private String guardianName;
	@SerializedName("guardianDob")
	private String guardianDob;
	@SerializedName("otherSchemes")
	private String otherSchemes;
	@SerializedName("incomeTaxPayer")
	private String incomeTaxPayer;
	@SerializedName("fatcaApplicable")
	private String fatcaApplicable;
	@SerializedName("fatcaTimestamp")
	private String fatcaTimestamp;
	@SerializedName("pension")
	private String pension;
	@SerializedName("plan")
	private String plan;
	@SerializedName("amount")
	private String amount;
	@SerializedName("contributionId")
	private int contributionId;
	@SerializedName("appVersion")
	private int appVersion;
	@SerializedName("address")
	private ApyAddressDto address;
	@SerializedName("consent")
	private ApyConsentDto consent;
	@SerializedName("fatcaConsent")
	private ApyConsentDto fatcaConsent;

	public ApyProfileUpdateRequestDto() {
	}

	public ApyProfileUpdateRequestDto(Parcel in) {
		setFeSessionId(in.readString());
		applicantName = in.readString();
		customerTitle = in.readString();
		customerDob = in.readString();
		age = in.readString();
		bankAccountNumber = in.readString();
		mobileNumber = in.readString();
		maritalStatus = in.readString();
		spouseName = in.readString();
		nomineeName = in.readString();
		nomineeDob = in.readString();
		nomineeRelation = in.readString();
		nomineeMinor = in.readString();
		guardianName = in.readString();
		guardianDob = in.readString();
		otherSchemes = in.readString();
		incomeTaxPayer = in.readString();
		fatcaApplicable = in.readString();
		fatcaTimestamp = in.readString();
		pension = in.readString();
		plan = in.readString();
		amount = in.readString();
		contributionId = in.readInt();
		appVersion = in.readInt();
		address = in.readParcelable(ApyAddressDto.class.getClassLoader());
		consent = in.readParcelable(ApyConsentDto.class.getClassLoader());
		fatcaConsent = in.readParcelable(ApyConsentDto.class.getClassLoader());
	}

	public String getApplicantName() {
		return applicantName;
	}

	public void setApplicantName(String applicantName) {
		this.applicantName = applicantName;
	}

	public String getCustomerTitle() {
		return customerTitle;
	}

	public void setCustomerTitle(String customerTitle) {
		this.customerTitle = customerTitle;
	}

	public String getCustomerDob() {
		return customerDob;
	}

	public void setCustomerDob(String customerDob) {
		this.customerDob = customerDob;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getBankAccountNumber() {
		return bankAccountNumber;
	}

	public void setBankAccountNumber(String bankAccountNumber) {
		this.bankAccountNumber = bankAccountNumber;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public String getSpouseName() {
		return spouseName;
	}

	public void setSpouseName(String spouseName) {
		this.spouseName = spouseName;
	}

	public String getNomineeName() {
		return nomineeName;
	}

	public void setNomineeName(String nomineeName) {
		this.nomineeName = nomineeName;
	}

	public String getNomineeDob() {
		return nomineeDob;
	}

	public void setNomineeDob(String nomineeDob) {
		this.nomineeDob = nomineeDob;
	}

	public String getNomineeRelation() {
		return nomineeRelation;
	}

	public void setNomineeRelation(String nomineeRelation) {
		this.nomineeRelation = nomineeRelation;
	}

	public String getNomineeMinor() {
		return nomineeMinor;
	}

	public void setNomineeMinor(String nomineeMinor) {
		this.nomineeMinor = nomineeMinor;
	}

	public String getGuardianName() {
		return guardianName;
	}

	public void setGuardianName(String guardianName) {
		this.guardianName = guardianName;
	}

	public String getGuardianDob() {
		return guardianDob;
	}

	public void setGuardianDob(String guardianDob) {
		this.guardianDob = guardianDob;
	}

	public String getOtherSchemes() {
		return otherSchemes;
	}

	public void setOtherSchemes(String otherSchemes) {
		this.otherSchemes = otherSchemes;
	}

	public String getIncomeTaxPayer() {
		return incomeTaxPayer;
	}

	public void setIncomeTaxPayer(String incomeTaxPayer) {
		this.incomeTaxPayer = incomeTaxPayer;
	}

	public String getFatcaApplicable() {
		return fatcaApplicable;
	}

	public void setFatcaApplicable(String fatcaApplicable) {
		this.fatcaApplicable = fatcaApplicable;
	}

	public String getFatcaTimestamp() {
		return fatcaTimestamp;
	}

	public void setFatcaTimestamp(String fatcaTimestamp) {
		this.fatcaTimestamp = fatcaTimestamp;
	}

	public String getPension() {
		return pension;
	}

	public void setPension(String pension) {
		this.pension = pension;
	}

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getContributionId() {
		return contributionId;
	}

	public void setContributionId(int contributionId) {
		this.contributionId = contributionId;
	}

	public int getAppVersion() {
		return appVersion;
	}

	public void setAppVersion(int appVersion) {
		this.appVersion = appVersion;
	}

	public ApyAddressDto getAddress() {
		return address;
	}

	public void setAddress(ApyAddressDto address) {
		this.address = address;
	}

	public ApyConsentDto getConsent() {
		return consent;
	}

	public void setConsent(ApyConsentDto consent) {
		this.consent = consent;
	}

	public ApyConsentDto getFatcaConsent() {
		return fatcaConsent;
	}

	public void setFatcaConsent(ApyConsentDto fatcaConsent) {
		this.fatcaConsent = fatcaConsent;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getFeSessionId());
		dest.writeString(applicantName);
		dest.writeString(customerTitle);
		dest.writeString(customerDob);
		dest.writeString(age);
		dest.writeString(bankAccountNumber);
		dest.writeString(mobileNumber);
		dest.writeString(maritalStatus);
		dest.writeString(spouseName);
		dest.writeString(nomineeName);
		dest.writeString(nomineeDob);
		dest.writeString(nomineeRelation);
		dest.writeString(nomineeMinor);
		dest.writeString(guardianName);
		dest.writeString(guardianDob);
		dest.writeString(otherSchemes);
		dest.writeString(incomeTaxPayer);
		dest.writeString(fatcaApplicable);
		dest.writeString(fatcaTimestamp);
		dest.writeString(pension);
		dest.writeString(plan);
		dest.writeString(amount);
		dest.writeInt(contributionId);
		dest.writeInt(appVersion);
		dest.writeParcelable(address, flags);
		dest.writeParcelable(consent, flags);
		dest.writeParcelable(fatcaConsent, flags);
	}
}
