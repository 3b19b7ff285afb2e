package com.zalmevex.apblib.dalnovan.dto;

import com.zalmevex.apblib.dto.CommonResponseDTO;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The insurance enrolments the retailer made, in the order the server sends them.
 */
public class InsuranceHistoryListDto extends CommonResponseDTO<Object> {
	@SerializedName("insuranceHistoryList")
	private ArrayList<InsuranceHistoryItem> insuranceHistoryList;

	public ArrayList<InsuranceHistoryItem> getInsuranceHistoryList() {
		return insuranceHistoryList;
	}

	public static class InsuranceHistoryItem {
		@SerializedName("name")
		private String name;
		@SerializedName("mobileNo")
		private String mobileNo;
		@SerializedName("date")
		private String date;
		@SerializedName("applicationNo")
		private String applicationNo;
		@SerializedName("insuranceNo")
		private String insuranceNo;
		@SerializedName("insuranceType")
		private String insuranceType;
		@SerializedName("insuranceStatus")
		private String insuranceStatus;
		@SerializedName("insuranceStatusCode")
		private int insuranceStatusCode;
		@SerializedName("insuranceSubStatus")
		private String insuranceSubStatus;
		@SerializedName("insurancePremium")
		private double insurancePremium;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMobileNo() {
			return mobileNo;
		}

		public void setMobileNo(String mobileNo) {
			this.mobileNo = mobileNo;
		}

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getApplicationNo() {
			return applicationNo;
		}

		public void setApplicationNo(String applicationNo) {
			this.applicationNo = applicationNo;
		}

		public String getInsuranceNo() {
			return insuranceNo;
		}

		public void setInsuranceNo(String insuranceNo) {
			this.insuranceNo = insuranceNo;
		}

		public String getInsuranceType() {
			return insuranceType;
		}

		public void setInsuranceType(String insuranceType) {
			this.insuranceType = insuranceType;
		}

		public String getInsuranceStatus() {
			return insuranceStatus;
		}

		public void setInsuranceStatus(String insuranceStatus) {
			this.insuranceStatus = insuranceStatus;
		}

		public int getInsuranceStatusCode() {
			return insuranceStatusCode;
		}

		public void setInsuranceStatusCode(int insuranceStatusCode) {
			this.insuranceStatusCode = insuranceStatusCode;
		}

		public String getInsuranceSubStatus() {
			return insuranceSubStatus;
		}

		public void setInsuranceSubStatus(String insuranceSubStatus) {
			this.insuranceSubStatus = insuranceSubStatus;
		}

		public double getInsurancePremium() {
			return insurancePremium;
		}

		public void setInsurancePremium(double insurancePremium) {
			this.insurancePremium = insurancePremium;
		}
	}
}
