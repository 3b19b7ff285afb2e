/*
 * Wraps a REST response whose JSON body, after the superclass constructor has read it, is parsed
 * again with Gson into a MetaAndData envelope of UpgradeProfileResponse. The exception constructor
 * leaves that envelope null.
 */
package com.pridelor.promoter.upgradeProfile;

import com.pridelor.promoter.response.APBRestResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbevex.onboarding.data.MetaAndData;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class InitiateUpgradeProfileDTO extends APBRestResponse {
    private MetaAndData<UpgradeProfileResponse> responseDTO;

    public InitiateUpgradeProfileDTO(Exception e) {
        super(e);
    }

    public InitiateUpgradeProfileDTO(JSONObject json) {
        super(json);
        parseJsonResponse(json);
    }

    private void parseJsonResponse(JSONObject json) {
        Gson gson = new Gson();
        try {
            // The anonymous TypeToken keeps the generic argument, so Gson builds typed payload
            // objects.
            final Type type = new TypeToken<MetaAndData<UpgradeProfileResponse>>() {
            }.getType();
            responseDTO = gson.fromJson(json.toString(), type);
        } catch (Exception e) {
            // Failure only sets status -1; responseDTO stays null.
            mStatus = -1;
        }
    }

    public MetaAndData<UpgradeProfileResponse> getResponseDTO() {
        return responseDTO;
    }
}
