package com.zalmevex.apblib.response;

import com.google.gson.Gson;

import com.zalmevex.apblib.dto.UpdateProfileResponseDTO;

import org.json.JSONObject;

/** The answer of a profile update, its body parsed into UpdateProfileResponseDTO. */
public class UpdateProfileResponse extends APBResponse {
    private UpdateProfileResponseDTO responseDTO;

    public UpdateProfileResponse(Exception e) {
        super(e);
    }

    public UpdateProfileResponse(JSONObject responseJSON) {
        super(responseJSON);
        try {
            responseDTO = new Gson().fromJson(responseJSON.toString(), UpdateProfileResponseDTO.class);
        } catch (Exception e) {
            this.mCode = -1;
        }
    }

    public UpdateProfileResponseDTO getResponseDTO() {
        return responseDTO;
    }
}
