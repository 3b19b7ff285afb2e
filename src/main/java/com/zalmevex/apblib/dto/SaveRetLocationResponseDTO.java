package com.zalmevex.apblib.dto;

import com.zalmevex.apblib.response.APBResponse;

import org.json.JSONObject;

/**
 * The answer to a retailer location save: the envelope's code and message, or the request's error.
 */
public class SaveRetLocationResponseDTO extends APBResponse {

    public SaveRetLocationResponseDTO(JSONObject jsonResponse) {
        super(jsonResponse);
    }

    public SaveRetLocationResponseDTO(Exception exception) {
        super(exception);
    }
}
