/*
 * Wraps a server reply as an APBResponse and, for JSON replies, maps the whole object into a
 * RetailerProfileDto with Gson after the superclass has read it; a mapping failure sets the
 * inherited mCode to -1, and the other constructors leave the DTO null.
 */
package com.zalmevex.apblib.response;

import com.google.gson.Gson;

import app.datepicker.RetailerProfileDto;

import org.json.JSONObject;

public class RetailerProfileResponse extends APBResponse {
	private RetailerProfileDto responseDTO;

	public RetailerProfileResponse(Exception e) {
		super(e);
	}

	private void parseJsonResponse(JSONObject responseJSON) {

		Gson gson = new Gson();
		try {
			responseDTO = gson.fromJson((responseJSON.toString()),
					RetailerProfileDto.class);
		} catch (Exception e) {
			this.mCode = -1;
		}

	}

	public RetailerProfileResponse(String s) {
		super(s);
	}

	public RetailerProfileResponse(JSONObject responseJSON) {
		super(responseJSON);
		parseJsonResponse(responseJSON);
	}

	public RetailerProfileDto getResponseDTO() {
		return responseDTO;
	}

}
