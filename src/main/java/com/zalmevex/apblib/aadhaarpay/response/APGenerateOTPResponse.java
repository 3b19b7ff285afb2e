package com.zalmevex.apblib.aadhaarpay.response;

import com.google.gson.Gson;

import com.zalmevex.apblib.aadhaarpay.dto.AadhaarPayGenerateOTPResponseDTO;
import com.zalmevex.apblib.response.APBResponse;

import org.json.JSONObject;

/** The answer of the Aadhaar Pay login OTP request, its body parsed into AadhaarPayGenerateOTPResponseDTO. */
public class APGenerateOTPResponse extends APBResponse {
	private AadhaarPayGenerateOTPResponseDTO responseDTO;

	public APGenerateOTPResponse(Exception e) {
		super(e);
	}

	public APGenerateOTPResponse(JSONObject responseJSON) {
		super(responseJSON);
		try {
			responseDTO = new Gson().fromJson(responseJSON.toString(), AadhaarPayGenerateOTPResponseDTO.class);
		} catch (Exception e) {
			this.mCode = -1;
		}
	}

	public AadhaarPayGenerateOTPResponseDTO getResponseDTO() {
		return responseDTO;
	}
}
