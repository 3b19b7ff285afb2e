/*
 * Wraps a config OTP REST response. The JSONObject constructor hands the response to
 * APBRestResponse and then parses it with Gson into a MetaAndData of ConfigOtpResponse; the
 * Exception constructor builds an error response without parsing.
 */
package com.pridelor.promoter.dto;

import com.pridelor.promoter.response.APBRestResponse;
import com.pridelor.promoter.response.ConfigOtpResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevex.onboarding.data.MetaAndData;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class ConfigOtpResponseDTO extends APBRestResponse {
     private MetaAndData<ConfigOtpResponse> responseDTO;

    public ConfigOtpResponseDTO(JSONObject response) {
        super(response);
        parseJsonResponse(response);
    }

    private void parseJsonResponse(JSONObject response) {
        Gson gson = new Gson();
        try {
            // An anonymous TypeToken keeps the generic argument, which a plain class literal would
            // lose to erasure.
            Type type = new TypeToken<MetaAndData<ConfigOtpResponse>>() {
            }.getType();
            this.responseDTO = gson.fromJson(response.toString(), type);
        } catch (Exception e) {
            // A parse failure sets the inherited status to -1 and leaves responseDTO null.
            mStatus = -1;
        }
    }

    public MetaAndData<ConfigOtpResponse> getResponseDTO() {
        return responseDTO;
    }
    public ConfigOtpResponseDTO(Exception e) {
        // No parsing happens here, so getResponseDTO returns null for this instance.
        super(e);
    }
}
