package com.zalmevex.apblib.dalnovan.dto;

import com.zalmevex.apblib.dto.GenericRequestDTO;
import com.google.gson.annotations.SerializedName;

/**
 * Updates the nominee (and, for a minor nominee, the guardian) of a PMJJBY enrolment.
 */
public class ProfileUpdateRequestDto extends GenericRequestDTO {
	@SerializedName("customerDetails")
	private CustomerDetailsBean customerDetails;
	@SerializedName("insuranceDetails")
	private InsuranceDetailsBean insuranceDetails;

	public CustomerDetailsBean getCustomerDetails() {
		return customerDetails;
	}

	public void setCustomerDetails(CustomerDetailsBean customerDetails) {
		this.customerDetails = customerDetails;
	}

	public InsuranceDetailsBean getInsuranceDetails() {
		return insuranceDetails;
	}

	public void setInsuranceDetails(InsuranceDetailsBean insuranceDetails) {
		this.insuranceDetails = insuranceDetails;
	}

	public static class CustomerDetailsBean {
		@SerializedName("nominee")
		private NomineeBean nominee;
		@SerializedName("guardian")
		private GuardianBean guardian;

		public NomineeBean getNominee() {
			return nominee;
		}

		public void setNominee(NomineeBean nominee) {
			this.nominee = nominee;
		}

		public GuardianBean getGuardian() {
			return guardian;
		}

		public void setGuardian(GuardianBean guardian) {
			this.guardian = guardian;
		}

		public static class NomineeBean {
			@SerializedName("nomineeName")
			private String nomineeName;
			@SerializedName("nomineedateOfBirth")
			private String nomineedateOfBirth;
			@SerializedName("nomineeRelationship")
			private String nomineeRelationship;
			@SerializedName("nomineeAddress1")
			private String nomineeAddress1;
			@SerializedName("nomineeCity")
			private String nomineeCity;
			@SerializedName("nomineeState")
			private String nomineeState;
			@SerializedName("nomineeZip")
			private String nomineeZip;

			public String getNomineeName() {
				return nomineeName;
			}

			public void setNomineeName(String nomineeName) {
				this.nomineeName = nomineeName;
			}

			public String getNomineedateOfBirth() {
				return nomineedateOfBirth;
			}

			public void setNomineedateOfBirth(String nomineedateOfBirth) {
				this.nomineedateOfBirth = nomineedateOfBirth;
			}

			public String getNomineeRelationship() {
				return nomineeRelationship;
			}

			public void setNomineeRelationship(String nomineeRelationship) {
				this.nomineeRelationship = nomineeRelationship;
			}

			public String getNomineeAddress1() {
				return nomineeAddress1;
			}

			public void setNomineeAddress1(String nomineeAddress1) {
				this.nomineeAddress1 = nomineeAddress1;
			}

			public String getNomineeCity() {
				return nomineeCity;
			}

			public void setNomineeCity(String nomineeCity) {
				this.nomineeCity = nomineeCity;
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
		}

		public static class GuardianBean {
			@SerializedName("guardianName")
			private String guardianName;
			@SerializedName("guardianDob")
			private String guardianDob;
			@SerializedName("guardianRelationship")
			private String guardianRelationship;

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

			public String getGuardianRelationship() {
				return guardianRelationship;
			}

			public void setGuardianRelationship(String guardianRelationship) {
				this.guardianRelationship = guardianRelationship;
			}
		}
	}

	public static class InsuranceDetailsBean {
		@SerializedName("insuranceId")
		private String insuranceId;
		@SerializedName("purposeCode")
		private String purposeCode;

		public String getInsuranceId() {
			return insuranceId;
		}

		public void setInsuranceId(String insuranceId) {
			this.insuranceId = insuranceId;
		}

		public String getPurposeCode() {
			return purposeCode;
		}

		public void setPurposeCode(String purposeCode) {
			this.purposeCode = purposeCode;
		}
	}
}
