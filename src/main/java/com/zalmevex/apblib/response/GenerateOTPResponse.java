package com.zalmevex.apblib.response;

import com.google.gson.Gson;

import com.zalmevex.apblib.dto.GenerateOTPResponseDTO;

import org.json.JSONObject;

/** The answer of an OTP generation request, its body parsed into GenerateOTPResponseDTO. */
public class GenerateOTPResponse extends APBResponse {
	private GenerateOTPResponseDTO responseDTO;

	public GenerateOTPResponse(Exception e) {
		super(e);
	}

	public GenerateOTPResponse(JSONObject responseJSON) {
		super(responseJSON);
		try {
			responseDTO = new Gson().fromJson(responseJSON.toString(), GenerateOTPResponseDTO.class);
		} catch (Exception e) {
			this.mCode = -1;
		}
	}

	public GenerateOTPResponseDTO getResponseDTO() {
		return responseDTO;
	}
}
