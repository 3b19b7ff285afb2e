package com.zalmevex.apblib.aadhaarpay.response;

import com.google.gson.Gson;

import com.zalmevex.apblib.aadhaarpay.dto.AadhaarPayVerifyOTPResponseDTO;
import com.zalmevex.apblib.response.APBResponse;

import org.json.JSONObject;

/** The answer of the Aadhaar Pay login OTP verification, its body parsed into AadhaarPayVerifyOTPResponseDTO. */
public class APVerifyOTPResponse extends APBResponse {
	private AadhaarPayVerifyOTPResponseDTO responseDTO;

	public APVerifyOTPResponse(Exception e) {
		super(e);
	}

	public APVerifyOTPResponse(JSONObject responseJSON) {
		super(responseJSON);
		try {
			responseDTO = new Gson().fromJson(responseJSON.toString(), AadhaarPayVerifyOTPResponseDTO.class);
		} catch (Exception e) {
			this.mCode = -1;
		}
	}

	public AadhaarPayVerifyOTPResponseDTO getResponseDTO() {
		return responseDTO;
	}
}
