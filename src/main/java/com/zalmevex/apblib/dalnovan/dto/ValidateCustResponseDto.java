package com.zalmevex.apblib.dalnovan.dto;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The PMJJBY customer validation: the customer as the bank holds them, the insurance on offer and,
 * for a renewal, the policy being renewed, with the enquiry intervals the app polls at.
 */
public class ValidateCustResponseDto extends CommonResponseDTO<ValidateCustResponseDto.DataBean> {

	public static class DataBean {
		@SerializedName("customerDetails")
		private CustomerDetailsBean customerDetails;
		@SerializedName("insuranceDetails")
		private InsuranceDetailsBean insuranceDetails;
		@SerializedName("enquiryRenewal")
		private EnquiryRenewalBean enquiryRenewal;
		@SerializedName("appConfig")
		private AppConfigBean appConfig;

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

		public EnquiryRenewalBean getEnquiryRenewal() {
			return enquiryRenewal;
		}

		public void setEnquiryRenewal(EnquiryRenewalBean enquiryRenewal) {
			this.enquiryRenewal = enquiryRenewal;
		}

		public AppConfigBean getAppConfig() {
			return appConfig;
		}

		public void setAppConfig(AppConfigBean appConfig) {
			this.appConfig = appConfig;
		}

		public static class AppConfigBean {
			@SerializedName("insuranceEnquiryDurations")
			private ArrayList<Integer> insuranceEnquiryDurations;
			@SerializedName("paymentEnquiryDurations")
			private ArrayList<Integer> paymentEnquiryDurations;

			public ArrayList<Integer> getInsuranceEnquiryDurations() {
				return insuranceEnquiryDurations;
			}

			public void setInsuranceEnquiryDurations(ArrayList<Integer> insuranceEnquiryDurations) {
				this.insuranceEnquiryDurations = insuranceEnquiryDurations;
			}

			public ArrayList<Integer> getPaymentEnquiryDurations() {
				return paymentEnquiryDurations;
			}

			public void setPaymentEnquiryDurations(ArrayList<Integer> paymentEnquiryDurations) {
				this.paymentEnquiryDurations = paymentEnquiryDurations;
			}

		}

		public static class CustomerDetailsBean implements Parcelable {
			@SerializedName("name")
			private NameBean name;
			@SerializedName("mobileNumber")
			private String mobileNumber;
			@SerializedName("sex")
			private String sex;
			@SerializedName("dob")
			private String dob;
			@SerializedName("address")
			private AddressBean address;
			@SerializedName("nominee")
			private NomineeBean nominee;
			@SerializedName("guardian")
			private GuardianBean guardian;

			public static final Creator<CustomerDetailsBean> CREATOR = new Creator<CustomerDetailsBean>() {
				@Override
				public CustomerDetailsBean createFromParcel(Parcel in) {
					return new CustomerDetailsBean(in);
				}

				@Override
				public CustomerDetailsBean[] newArray(int size) {
					return new CustomerDetailsBean[size];
				}
			};

			public CustomerDetailsBean() {
			}

			protected CustomerDetailsBean(Parcel in) {
				name = in.readParcelable(NameBean.class.getClassLoader());
				mobileNumber = in.readString();
				sex = in.readString();
				dob = in.readString();
				address = in.readParcelable(AddressBean.class.getClassLoader());
				nominee = in.readParcelable(NomineeBean.class.getClassLoader());
				guardian = in.readParcelable(GuardianBean.class.getClassLoader());
			}

			public NameBean getName() {
				return name;
			}

			public void setName(NameBean name) {
				this.name = name;
			}

			public String getMobileNumber() {
				return mobileNumber;
			}

			public void setMobileNumber(String mobileNumber) {
				this.mobileNumber = mobileNumber;
			}

			public String getSex() {
				return sex;
			}

			public void setSex(String sex) {
				this.sex = sex;
			}

			public String getDob() {
				return dob;
			}

			public void setDob(String dob) {
				this.dob = dob;
			}

			public AddressBean getAddress() {
				return address;
			}

			public void setAddress(AddressBean address) {
				this.address = address;
			}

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

			public static class NameBean implements Parcelable {
				@SerializedName("firstName")
				private String firstName;
				@SerializedName("midName")
				private String midName;
				@SerializedName("lastName")
				private String lastName;

				public static final Creator<NameBean> CREATOR = new Creator<NameBean>() {
					@Override
					public NameBean createFromParcel(Parcel in) {
						return new NameBean(in);
					}

					@Override
					public NameBean[] newArray(int size) {
						return new NameBean[size];
					}
				};

				public NameBean() {
				}

				protected NameBean(Parcel in) {
					firstName = in.readString();
					midName = in.readString();
					lastName = in.readString();
				}

				public String getFirstName() {
					return firstName;
				}

				public void setFirstName(String firstName) {
					this.firstName = firstName;
				}

				public String getMidName() {
					return midName;
				}

				public void setMidName(String midName) {
					this.midName = midName;
				}

				public String getLastName() {
					return lastName;
				}

				public void setLastName(String lastName) {
					this.lastName = lastName;
				}


				@Override
				public int describeContents() {
					return 0;
				}

				@Override
				public void writeToParcel(Parcel dest, int flags) {
					dest.writeString(firstName);
					dest.writeString(midName);
					dest.writeString(lastName);
				}
			}

			public static class AddressBean implements Parcelable {
				@SerializedName("line1")
				private String line1;
				@SerializedName("line2")
				private String line2;
				@SerializedName("line3")
				private String line3;
				@SerializedName("line4")
				private String line4;
				@SerializedName("city")
				private String city;
				@SerializedName("state")
				private String state;
				@SerializedName("country")
				private String country;
				@SerializedName("zip")
				private String zip;

				public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
					@Override
					public AddressBean createFromParcel(Parcel in) {
						return new AddressBean(in);
					}

					@Override
					public AddressBean[] newArray(int size) {
						return new AddressBean[size];
					}
				};

				public AddressBean() {
				}

				protected AddressBean(Parcel in) {
					line1 = in.readString();
					line2 = in.readString();
					line3 = in.readString();
					line4 = in.readString();
					city = in.readString();
					state = in.readString();
					country = in.readString();
					zip = in.readString();
				}

				public String getLine1() {
					return line1;
				}

				public void setLine1(String line1) {
					this.line1 = line1;
				}

				public String getLine2() {
					return line2;
				}

				public void setLine2(String line2) {
					this.line2 = line2;
				}

				public String getLine3() {
					return line3;
				}

				public void setLine3(String line3) {
					this.line3 = line3;
				}

				public String getLine4() {
					return line4;
				}

				public void setLine4(String line4) {
					this.line4 = line4;
				}

				public String getCity() {
					return city;
				}

				public void setCity(String city) {
					this.city = city;
				}

				public String getState() {
					return state;
				}

				public void setState(String state) {
					this.state = state;
				}

				public String getCountry() {
					return country;
				}

				public void setCountry(String country) {
					this.country = country;
				}

				public String getZip() {
					return zip;
				}

				public void setZip(String zip) {
					this.zip = zip;
				}


				@Override
				public int describeContents() {
					return 0;
				}

				@Override
				public void writeToParcel(Parcel dest, int flags) {
					dest.writeString(line1);
					dest.writeString(line2);
					dest.writeString(line3);
					dest.writeString(line4);
					dest.writeString(city);
					dest.writeString(state);
					dest.writeString(country);
					dest.writeString(zip);
				}
			}

			public static class NomineeBean implements Parcelable {
				@SerializedName("nomineeName")
				private String nomineeName;
				@SerializedName("nomineeRelationship")
				private String nomineeRelationship;
				@SerializedName("nomineedateOfBirth")
				private String nomineedateOfBirth;
				@SerializedName("nomineeAddress1")
				private String nomineeAddress1;
				@SerializedName("nomineeCity")
				private String nomineeCity;
				@SerializedName("nomineeState")
				private String nomineeState;
				@SerializedName("nomineeZip")
				private String nomineeZip;

				public static final Creator<NomineeBean> CREATOR = new Creator<NomineeBean>() {
					@Override
					public NomineeBean createFromParcel(Parcel in) {
						return new NomineeBean(in);
					}

					@Override
					public NomineeBean[] newArray(int size) {
						return new NomineeBean[size];
					}
				};

				public NomineeBean() {
				}

				protected NomineeBean(Parcel in) {
					nomineeName = in.readString();
					nomineeRelationship = in.readString();
					nomineedateOfBirth = in.readString();
					nomineeAddress1 = in.readString();
					nomineeCity = in.readString();
					nomineeState = in.readString();
					nomineeZip = in.readString();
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

				public String getNomineedateOfBirth() {
					return nomineedateOfBirth;
				}

				public void setNomineedateOfBirth(String nomineedateOfBirth) {
					this.nomineedateOfBirth = nomineedateOfBirth;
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

				/**
				 * The nominee's address is usable when its line, city, state and PIN code are all given.
				 */
				public boolean hasValidAddress() {
					return !TextUtils.isEmpty(nomineeAddress1) && !TextUtils.isEmpty(nomineeCity)
							&& !TextUtils.isEmpty(nomineeState) && !TextUtils.isEmpty(nomineeZip);
				}

				@Override
				public int describeContents() {
					return 0;
				}

				@Override
				public void writeToParcel(Parcel dest, int flags) {
					dest.writeString(nomineeName);
					dest.writeString(nomineeRelationship);
					dest.writeString(nomineedateOfBirth);
					dest.writeString(nomineeAddress1);
					dest.writeString(nomineeCity);
					dest.writeString(nomineeState);
					dest.writeString(nomineeZip);
				}
			}

			public static class GuardianBean implements Parcelable {
				@SerializedName("guardianName")
				private String guardianName;
				@SerializedName("guardianRelationship")
				private String guardianRelationship;
				@SerializedName("guardianDob")
				private String guardianDob;

				public static final Creator<GuardianBean> CREATOR = new Creator<GuardianBean>() {
					@Override
					public GuardianBean createFromParcel(Parcel in) {
						return new GuardianBean(in);
					}

					@Override
					public GuardianBean[] newArray(int size) {
						return new GuardianBean[size];
					}
				};

				public GuardianBean() {
				}

				protected GuardianBean(Parcel in) {
					guardianName = in.readString();
					guardianRelationship = in.readString();
					guardianDob = in.readString();
				}

				public String getGuardianName() {
					return guardianName;
				}

				public void setGuardianName(String guardianName) {
					this.guardianName = guardianName;
				}

				public String getGuardianRelationship() {
					return guardianRelationship;
				}

				public void setGuardianRelationship(String guardianRelationship) {
					this.guardianRelationship = guardianRelationship;
				}

				public String getGuardianDob() {
					return guardianDob;
				}

				public void setGuardianDob(String guardianDob) {
					this.guardianDob = guardianDob;
				}


				@Override
				public int describeContents() {
					return 0;
				}

				@Override
				public void writeToParcel(Parcel dest, int flags) {
					dest.writeString(guardianName);
					dest.writeString(guardianRelationship);
					dest.writeString(guardianDob);
				}
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeParcelable(name, flags);
				dest.writeString(mobileNumber);
				dest.writeString(sex);
				dest.writeString(dob);
				dest.writeParcelable(address, flags);
				dest.writeParcelable(nominee, flags);
				dest.writeParcelable(guardian, flags);
			}
		}

		public static class InsuranceDetailsBean implements Parcelable {
			@SerializedName("insuranceId")
			private String insuranceId;
			@SerializedName("purposeCode")
			private String purposeCode;
			@SerializedName("amount")
			private double amount;
			@SerializedName("premiumAmount")
			private int premiumAmount;
			@SerializedName("siAmount")
			private String siAmount;
			@SerializedName("sumAssured")
			private String sumAssured;
			@SerializedName("commission")
			private String commission;
			@SerializedName("periodOfInsurance")
			private String periodOfInsurance;

			public static final Creator<InsuranceDetailsBean> CREATOR = new Creator<InsuranceDetailsBean>() {
				@Override
				public InsuranceDetailsBean createFromParcel(Parcel in) {
					return new InsuranceDetailsBean(in);
				}

				@Override
				public InsuranceDetailsBean[] newArray(int size) {
					return new InsuranceDetailsBean[size];
				}
			};

			public InsuranceDetailsBean() {
			}

			protected InsuranceDetailsBean(Parcel in) {
				insuranceId = in.readString();
				purposeCode = in.readString();
				amount = in.readDouble();
				premiumAmount = in.readInt();
				siAmount = in.readString();
				sumAssured = in.readString();
				commission = in.readString();
				periodOfInsurance = in.readString();
			}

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

			public double getAmount() {
				return amount;
			}

			public void setAmount(double amount) {
				this.amount = amount;
			}

			public int getPremiumAmount() {
				return premiumAmount;
			}

			public void setPremiumAmount(int premiumAmount) {
				this.premiumAmount = premiumAmount;
			}

			public String getSiAmount() {
				return siAmount;
			}

			public void setSiAmount(String siAmount) {
				this.siAmount = siAmount;
			}

			public String getSumAssured() {
				return sumAssured;
			}

			public void setSumAssured(String sumAssured) {
				this.sumAssured = sumAssured;
			}

			public String getCommission() {
				return commission;
			}

			public void setCommission(String commission) {
				this.commission = commission;
			}

			public String getPeriodOfInsurance() {
				return periodOfInsurance;
			}

			public void setPeriodOfInsurance(String periodOfInsurance) {
				this.periodOfInsurance = periodOfInsurance;
			}


			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(insuranceId);
				dest.writeString(purposeCode);
				dest.writeDouble(amount);
				dest.writeInt(premiumAmount);
				dest.writeString(siAmount);
				dest.writeString(sumAssured);
				dest.writeString(commission);
				dest.writeString(periodOfInsurance);
			}
		}

		public static class EnquiryRenewalBean implements Parcelable {
			@SerializedName("coiNumber")
			private String coiNumber;
			@SerializedName("customerName")
			private String customerName;
			@SerializedName("airtelMobileNo")
			private String airtelMobileNo;
			@SerializedName("nomineName")
			private String nomineName;
			@SerializedName("nomineDOB")
			private String nomineDOB;
			@SerializedName("nomineRelationship")
			private String nomineRelationship;
			@SerializedName("nomineeAddress")
			private String nomineeAddress;
			@SerializedName("appointeeName")
			private String appointeeName;

			public static final Creator<EnquiryRenewalBean> CREATOR = new Creator<EnquiryRenewalBean>() {
				@Override
				public EnquiryRenewalBean createFromParcel(Parcel in) {
					return new EnquiryRenewalBean(in);
				}

				@Override
				public EnquiryRenewalBean[] newArray(int size) {
					return new EnquiryRenewalBean[size];
				}
			};

			public EnquiryRenewalBean() {
			}

			protected EnquiryRenewalBean(Parcel in) {
				coiNumber = in.readString();
				customerName = in.readString();
				airtelMobileNo = in.readString();
				nomineName = in.readString();
				nomineDOB = in.readString();
				nomineRelationship = in.readString();
				nomineeAddress = in.readString();
				appointeeName = in.readString();
			}

			public String getCoiNumber() {
				return coiNumber;
			}

			public void setCoiNumber(String coiNumber) {
				this.coiNumber = coiNumber;
			}

			public String getCustomerName() {
				return customerName;
			}

			public void setCustomerName(String customerName) {
				this.customerName = customerName;
			}

			public String getAirtelMobileNo() {
				return airtelMobileNo;
			}

			public void setAirtelMobileNo(String airtelMobileNo) {
				this.airtelMobileNo = airtelMobileNo;
			}

			public String getNomineName() {
				return nomineName;
			}

			public void setNomineName(String nomineName) {
				this.nomineName = nomineName;
			}

			public String getNomineDOB() {
				return nomineDOB;
			}

			public void setNomineDOB(String nomineDOB) {
				this.nomineDOB = nomineDOB;
			}

			public String getNomineRelationship() {
				return nomineRelationship;
			}

			public void setNomineRelationship(String nomineRelationship) {
				this.nomineRelationship = nomineRelationship;
			}

			public String getNomineeAddress() {
				return nomineeAddress;
			}

			public void setNomineeAddress(String nomineeAddress) {
				this.nomineeAddress = nomineeAddress;
			}

			public String getAppointeeName() {
				return appointeeName;
			}

			public void setAppointeeName(String appointeeName) {
				this.appointeeName = appointeeName;
			}


			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(coiNumber);
				dest.writeString(customerName);
				dest.writeString(airtelMobileNo);
				dest.writeString(nomineName);
				dest.writeString(nomineDOB);
				dest.writeString(nomineRelationship);
				dest.writeString(nomineeAddress);
				dest.writeString(appointeeName);
			}
		}
	}
}
