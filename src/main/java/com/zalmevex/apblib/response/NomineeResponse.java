package com.zalmevex.apblib.response;

import com.google.gson.Gson;

import com.zalmevex.apblib.dto.NomineeResponseDTO;

import org.json.JSONObject;

/** The answer of a nominee lookup, its body parsed into NomineeResponseDTO. */
public class NomineeResponse extends APBResponse {
    private NomineeResponseDTO responseDTO;

    public NomineeResponse(Exception e) {
        super(e);
    }

    public NomineeResponse(JSONObject responseJSON) {
        super(responseJSON);
        try {
            responseDTO = new Gson().fromJson(responseJSON.toString(), NomineeResponseDTO.class);
        } catch (Exception e) {
            this.mCode = -1;
        }
    }

    public NomineeResponseDTO getResponseDTO() {
        return responseDTO;
    }
}
