package com.zalmevex.apblib.sendmoney.response;

import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import app.dto2.FetchPinCodeData;

import org.json.JSONObject;

public class FetchPinCodeResponse extends MetaResponse {
	private FetchPinCodeData data;

	/**
	 * The answer's data is mapped to FetchPinCodeData. Any Gson failure while mapping it overrides
	 * the status set by MetaResponse with -1.
	 */
	public FetchPinCodeResponse(JSONObject jsonObject) {
		super(jsonObject);
		Gson gson = new Gson();
		try {
			String stringResponse = String.valueOf(jsonObject.optJSONObject("data"));
			data = gson.fromJson(stringResponse, FetchPinCodeData.class);
		} catch (Exception ex) {
			mStatusCode = -1;
		}
	}

	public FetchPinCodeResponse(Exception exception) {
		super(exception);
	}

	public FetchPinCodeData getData() {
		return data;
	}
}
