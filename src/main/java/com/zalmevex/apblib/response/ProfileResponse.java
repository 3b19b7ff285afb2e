/*
 * Wraps a server reply as an APBResponse and, for JSON replies, maps the whole object into a
 * ProfileDto with Gson after the superclass has read it; a mapping failure sets the inherited
 * mCode to -1, and the other constructors leave the DTO null.
 */
package com.zalmevex.apblib.response;

import com.google.gson.Gson;

import app.dto.models.ProfileDto;

import org.json.JSONObject;

public class ProfileResponse extends APBResponse {
	private ProfileDto responseDTO;

	public ProfileResponse(Exception e) {
		super(e);
	}

	private void parseJsonResponse(JSONObject responseJSON) {

		Gson gson = new Gson();
		try {
			responseDTO = gson.fromJson((responseJSON.toString()),
					ProfileDto.class);
		} catch (Exception e) {
			this.mCode = -1;
		}

	}

	public ProfileResponse(String s) {
		super(s);
	}

	public ProfileResponse(JSONObject responseJSON) {
		super(responseJSON);
		parseJsonResponse(responseJSON);
	}

	public ProfileDto getResponseDTO() {
		return responseDTO;
	}

}
