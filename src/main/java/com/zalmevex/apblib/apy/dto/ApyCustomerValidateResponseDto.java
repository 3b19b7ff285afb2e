/*
 * Describes the response to a customer validation request. CommonResponseDTO carries a Data
 * payload with the customer's profile, nominee and guardian details, two addresses, blocking flags
 * and a list of pension options. Gson fills the fields through their serialized names, and the
 * Parcelable code lets Data and each MinGauranteedPension travel in bundles or intents. Data
 * writes its pension list with writeTypedList and rebuilds it through
 * MinGauranteedPension.CREATOR, so each class's write and read order must stay aligned field by
 * field.
 */
package com.zalmevex.apblib.apy.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ApyCustomerValidateResponseDto extends CommonResponseDTO<ApyCustomerValidateResponseDto.Data> {
	/**
	 * Payload of the validation response; any field the JSON omits keeps its default, null for
	 * objects and false for booleans.
	 */
	public static class Data implements Parcelable {
		@SerializedName("customerBankAccountNumber")
		private String bankAccountNumber;
		
		@SerializedName("customerName")
		private String applicantName;
		
		@SerializedName("gender")
		private String gender;
		
		@SerializedName("customerDob")
		private String customerDob;
		
		
		@SerializedName("customerEmailId")
		private String emailId;
		
		@SerializedName("customerAge")
		private String age;
		
		@SerializedName("maritalStatus")
		private String maritalStatus;
		
		@SerializedName("spouseName")
		private String spouseName;
		
		@SerializedName("nomineeName")
		private String nomineeName;
		
		@SerializedName("nomineeRelation")
		private String nomineeRelation;
		
		@SerializedName("nomineeDob")
		private String nomineeDob;
		
		@SerializedName("nomineeMinor")
		private String nomineeMinor;
		
		@SerializedName("guardianName")
		private String guardianName;
		
		/**
		 * Both flags fall back to false when the JSON leaves them out.
		 */
		@SerializedName("showFatcaOption")
		private boolean showFatcaOption;
		@SerializedName("blockUserRegistration")
		private boolean blockUserRegistration;
		
		@SerializedName("blockingMessage")
		private String blockingMessage;
		
		@SerializedName("nomineeRelationshipList")
		private List<String> nomineeRelationshipList=null;
		
		@SerializedName("nomineeNameList")
		private NomineeNameDto nomineeNameList;
		
		@SerializedName("permanentAddress")
		private ApyAddressDto permanentAddress;
		
		@SerializedName("localAddress")
		private ApyAddressDto localAddress;
		
		/**
		 * Stays null unless the JSON supplies it; a null list is parceled as a -1 length and read
		 * back as null.
		 */
		@SerializedName("minGauranteedPensions")
		private ArrayList<MinGauranteedPension> minGauranteedPensions = null;
		
		@SerializedName("guardianDob")
		private String guardianDob;
		
		public static final Creator<Data> CREATOR = new CustomerValidateDataCreator();
		
		public Data() {
		}
		
		public String getAge() {
			return age;
		}
		
		public String getApplicantName() {
			return applicantName;
		}
		
		public String getBankAccountNumber() {
			return bankAccountNumber;
		}
		
		public String getBlockingMessage() {
			return blockingMessage;
		}
		
		public String getCustomerDob() {
			return customerDob;
		}
		
		public String getEmailId() {
			return emailId;
		}
		
		public String getGender() {
			return gender;
		}
		
		public String getGuardianDob() {
			return guardianDob;
		}
		
		public String getGuardianName() {
			return guardianName;
		}
		
		public ApyAddressDto getLocalAddress() {
			return localAddress;
		}
		
		public String getMaritalStatus() {
			return maritalStatus;
		}
		
		/**
		 * Returns the stored list itself, not a copy, so changes made by the caller show up in
		 * this object.
		 */
		public ArrayList<MinGauranteedPension> getMinGauranteedPensions() {
			return minGauranteedPensions;
		}
		
		public String getNomineeDob() {
			return nomineeDob;
		}
		
		public String getNomineeMinor() {
			return nomineeMinor;
		}
		
		public String getNomineeName() {
			return nomineeName;
		}
		
		public NomineeNameDto getNomineeNameList() {
			return nomineeNameList;
		}
		
		public String getNomineeRelation() {
			return nomineeRelation;
		}
		
		public List<String> getNomineeRelationshipList() {
			return nomineeRelationshipList;
		}
		
		public ApyAddressDto getPermanentAddress() {
			return permanentAddress;
		}
		
		public String getSpouseName() {
			return spouseName;
		}
		
		public boolean isBlockUserRegistration() {
			return blockUserRegistration;
		}
		
		public boolean isShowFatcaOption() {
			return showFatcaOption;
		}
		
		public void setAge(String age) {
			this.age = age;
		}
		
		public void setApplicantName(String applicantName) {
			this.applicantName = applicantName;
		}
		
		public void setBankAccountNumber(String bankAccountNumber) {
			this.bankAccountNumber = bankAccountNumber;
		}
		
		public void setBlockUserRegistration(boolean blockUserRegistration) {
			this.blockUserRegistration = blockUserRegistration;
		}
		
		public void setBlockingMessage(String blockingMessage) {
			this.blockingMessage = blockingMessage;
		}
		
		public void setCustomerDob(String customerDob) {
			this.customerDob = customerDob;
		}
		
		public void setEmailId(String emailId) {
			this.emailId = emailId;
		}
		
		public void setGender(String gender) {
			this.gender = gender;
		}
		
		public void setGuardianName(String guardianName) {
			this.guardianName = guardianName;
		}
		
		public void setLocalAddress(ApyAddressDto localAddress) {
			this.localAddress = localAddress;
		}
		
		public void setMaritalStatus(String maritalStatus) {
			this.maritalStatus = maritalStatus;
		}
		
		public void setMinGauranteedPensions(
				ArrayList<MinGauranteedPension> minGauranteedPensions) {
			this.minGauranteedPensions = minGauranteedPensions;
		}
		
		public void setNomineeDob(String nomineeDob) {
			this.nomineeDob = nomineeDob;
		}
		
		public void setNomineeMinor(String nomineeMinor) {
			this.nomineeMinor = nomineeMinor;
		}
		
		public void setNomineeName(String nomineeName) {
			this.nomineeName = nomineeName;
		}
		
		public void setNomineeRelation(String nomineeRelation) {
			this.nomineeRelation = nomineeRelation;
		}
		
		public void setNomineeRelationshipList(List<String> nomineeRelationshipList) {
			this.nomineeRelationshipList = nomineeRelationshipList;
		}
		
		public void setPermanentAddress(ApyAddressDto permanentAddress) {
			this.permanentAddress = permanentAddress;
		}
		
		public void setShowFatcaOption(boolean showFatcaOption) {
			this.showFatcaOption = showFatcaOption;
		}
		
		public void setSpouseName(String spouseName) {
			this.spouseName = spouseName;
		}
		
		/**
		 * Writes the fields in a fixed order: thirteen strings, the two flags, blockingMessage,
		 * the relationship list, the three nested objects, the pension list and finally
		 * guardianDob; any change here must be mirrored in Data(Parcel).
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(bankAccountNumber);
			dest.writeString(applicantName);
			dest.writeString(gender);
			dest.writeString(customerDob);
			dest.writeString(emailId);
			dest.writeString(age);
			dest.writeString(maritalStatus);
			dest.writeString(spouseName);
			dest.writeString(nomineeName);
			dest.writeString(nomineeRelation);
			dest.writeString(nomineeDob);
			dest.writeString(nomineeMinor);
			dest.writeString(guardianName);
			// Each flag is written as the int 1 for true and 0 for false.
			dest.writeInt(showFatcaOption?1:0);
			dest.writeInt(blockUserRegistration?1:0);
			dest.writeString(blockingMessage);
			dest.writeStringList(nomineeRelationshipList);
			// writeParcelable records each nested object's class name so readParcelable can find
			// its creator, and a null object is written as a null marker that reads back as null.
			dest.writeParcelable(nomineeNameList,flags);
			dest.writeParcelable(permanentAddress,flags);
			dest.writeParcelable(localAddress,flags);
			dest.writeTypedList(minGauranteedPensions);
			dest.writeString(guardianDob);
		}
	
		/**
		 * Rebuilds Data by reading in writeToParcel's order; each read has to line up with its
		 * write, or every later field picks up the wrong bytes.
		 */
		public Data(Parcel in) {
			bankAccountNumber = in.readString();
			applicantName = in.readString();
           gender=in.readString();
           customerDob=in.readString();
           emailId=in.readString();
           age=in.readString();
           maritalStatus=in.readString();
           spouseName=in.readString();
           nomineeName=in.readString();
           nomineeRelation=in.readString();
           nomineeDob=in.readString();
           nomineeMinor=in.readString();
           guardianName=in.readString();
           showFatcaOption=in.readByte()!=0;
           blockUserRegistration=in.readByte()!=0;
           blockingMessage=in.readString();
		   nomineeRelationshipList=in.createStringArrayList();
		   // The class loaders of the nested types let readParcelable resolve the class names
		   // written for them.
		   nomineeNameList=in.readParcelable(NomineeNameDto.class.getClassLoader());
		   permanentAddress=in.readParcelable(ApyAddressDto.class.getClassLoader());
		   localAddress=in.readParcelable(ApyAddressDto.class.getClassLoader());
			// Each element is rebuilt through MinGauranteedPension.CREATOR, the same type
			// writeTypedList wrote.
			minGauranteedPensions=in.createTypedArrayList(MinGauranteedPension.CREATOR);
			guardianDob=in.readString();
		}
		
		@Override
		public int describeContents() {
			return 0;
		}
	}
	
	/**
	 * One pension option; its two Integer fields stay null when the JSON omits them, while
	 * contributionId, a primitive int, falls back to 0.
	 */
	public static class MinGauranteedPension implements Parcelable {
		@SerializedName("vestingPeriod")
		private String vestingPeriod;
		
		@SerializedName("minGauranteedPension")
		private Integer minGauranteedPension;
		
		@SerializedName("contributionId")
		private int contributionId;
		
		@SerializedName("corpusAmount")
		private String corpusAmount;
		
		@SerializedName("frequency")
		private String frequency;

		@SerializedName("amount")
		private Integer amount;
		
		public static final Creator<MinGauranteedPension> CREATOR = new MinGauranteedPensionCreator();
		
		public MinGauranteedPension() {
		}
		
		public Integer getAmount() {
			return amount;
		}
		
		public int getContributionId() {
			return contributionId;
		}
		
		public String getCorpusAmount() {
			return corpusAmount;
		}
		
		public String getFrequency() {
			return frequency;
		}
		
		public Integer getMinGauranteedPension() {
			return minGauranteedPension;
		}
		
		public String getVestingPeriod() {
			return vestingPeriod;
		}
		
		public void setAmount(Integer amount) {
			this.amount = amount;
		}
		
		public void setContributionId(int contributionId) {
			this.contributionId = contributionId;
		}
		
		public void setCorpusAmount(String corpusAmount) {
			this.corpusAmount = corpusAmount;
		}
		
		public void setFrequency(String frequency) {
			this.frequency = frequency;
		}
		
		public void setMinGauranteedPension(Integer minGauranteedPension) {
			this.minGauranteedPension = minGauranteedPension;
		}
		
		public void setVestingPeriod(String vestingPeriod) {
			this.vestingPeriod = vestingPeriod;
		}
		
		/**
		 * Writes in an order different from the declaration order: frequency, amount,
		 * vestingPeriod, minGauranteedPension, corpusAmount, contributionId, and the Parcel
		 * constructor reads back in that same order.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(frequency);
			// writeValue tags the Integer with its type, so a null amount comes back as null
			// rather than 0.
			dest.writeValue(amount);
			dest.writeString(vestingPeriod);
			dest.writeValue(minGauranteedPension);
			dest.writeString(corpusAmount);
			dest.writeInt(contributionId);
		}
		
		public MinGauranteedPension(Parcel in) {
			frequency=in.readString();
			// readValue returns the boxed value that was written, or null, so the cast to Integer
			// holds either way.
			amount=((Integer)in.readValue(Integer.class.getClassLoader()));
			vestingPeriod=in.readString();
			minGauranteedPension=(Integer) in.readValue(Integer.class.getClassLoader());
			corpusAmount=in.readString();
			contributionId=in.readInt();
		}
		
		@Override
		public int describeContents() {
			return 0;
		}
	}
	
}
