/*
 * Builds a reply object from a JSON answer on top of MetaResponse, which reads the common fields
 * and also accepts an Exception for a failed call.
 */
package com.zalmevex.apblib.sendmoney.response;

import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import app.dto2.CustomerKycData;

import org.json.JSONObject;

public class CustomerKycResponse extends MetaResponse {

	public CustomerKycResponse(JSONObject jsonObject) {
		super(jsonObject);
		Gson gson = new Gson();
		try {
			String stringResponse = jsonObject.toString();
			// Any exception while Gson maps the whole JSON text to CustomerKycData sets the status
			// to -1.
			gson.fromJson(stringResponse, CustomerKycData.class);
		} catch (Exception ex) {
			mStatusCode = -1;
		}
	}

	public CustomerKycResponse(Exception exception) {
		super(exception);
	}
}
