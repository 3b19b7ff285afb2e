/*
 * Wraps the reply to a consent mandate submission. The JSON goes to MetaResponse, then Gson maps
 * the body onto SubmitConsentMandateResponseDto, and any mapping failure sets the status code to
 * -1.
 */
package com.zalmevex.apblib.synovo.response;

import com.zalmevex.apblib.synovo.dto.SubmitConsentMandateResponseDto;
import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public class SubmitConsentMandateResponse extends MetaResponse {
    public SubmitConsentMandateResponse(JSONObject response) {
        super(response);
        Gson gson = new Gson();
        try {
            SubmitConsentMandateResponseDto dto = gson.fromJson(response.toString(),
                    SubmitConsentMandateResponseDto.class);
        } catch (Exception e) {
            // -1 replaces whatever status code the MetaResponse constructor set from the JSON.
            this.mStatusCode = -1;
        }
    }

    /**
     * Error path: builds the response from the thrown exception alone, with no body to map.
     */
    public SubmitConsentMandateResponse(Exception error) {
        super(error);
    }
}
