package com.zalmevex.apblib.dalnovan.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for an OTP to the PMJJBY customer's mobile number. tempDataModel carries the policy summary
 * the OTP message quotes.
 */
public class GenerateOtpDto {
	@SerializedName("customerId")
	private String customerId;
	@SerializedName("channelId")
	private String channelId;
	@SerializedName("feSessionId")
	private String feSessionId;
	@SerializedName("languageId")
	private String languageId;
	@SerializedName("requestType")
	private String requestType;
	@SerializedName("ver")
	private String ver;
	@SerializedName("tempDataModel")
	private String tempDataModel;

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getFeSessionId() {
		return feSessionId;
	}

	public void setFeSessionId(String feSessionId) {
		this.feSessionId = feSessionId;
	}

	public String getLanguageId() {
		return languageId;
	}

	public void setLanguageId(String languageId) {
		this.languageId = languageId;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getVer() {
		return ver;
	}

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getTempDataModel() {
		return tempDataModel;
	}

	public void setTempDataModel(String tempDataModel) {
		this.tempDataModel = tempDataModel;
	}
}
