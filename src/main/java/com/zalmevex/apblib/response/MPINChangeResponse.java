/*
 * Extends APBResponse and, after the superclass has processed the JSON, maps the same reply onto
 * MpinChangeDTO.
 */
package com.zalmevex.apblib.response;

import com.google.gson.Gson;

import mpin.MpinChangeDTO;

import org.json.JSONObject;

/**
 *
 * Wrapper class for responding back the response from the server.
 *
 **/
public class MPINChangeResponse extends APBResponse {

    private MpinChangeDTO responseDTO;

    public MPINChangeResponse(String responseText) {

        super(responseText);

    }

    public MPINChangeResponse(JSONObject jsonResponse) {
        super(jsonResponse);
        parseJsonResponse(jsonResponse);
    }

    public MPINChangeResponse(Exception exception) {
        super(exception);
    }

    /**
     * If mapping throws, mCode becomes -1, so isSuccessful turns false even when the server sent
     * code 0.
     */
    private void parseJsonResponse(JSONObject jsonResponse) {

        Gson gson = new Gson();
        try {
            responseDTO =  gson.fromJson(jsonResponse.toString(), MpinChangeDTO.class);
        } catch (Exception exc) {
            mCode = -1;
        }
    }

    public MpinChangeDTO getResponseDTO() {
        return null;
    }

}
