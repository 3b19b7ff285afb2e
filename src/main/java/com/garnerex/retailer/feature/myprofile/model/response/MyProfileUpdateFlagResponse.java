/*
 * Holds the reply to a profile update flag request as a MetaResponse, made from an exception or
 * from the JSON body.
 */
package com.garnerex.retailer.feature.myprofile.model.response;

import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import app.kyc.model.ByteRangeCopier;

import org.json.JSONObject;

public class MyProfileUpdateFlagResponse extends MetaResponse {

    public MyProfileUpdateFlagResponse(Exception e) {
        super(e);
    }

    public MyProfileUpdateFlagResponse(JSONObject jsonObject)
    {
        super(jsonObject);

        Gson gson = new Gson();
        // Gson parse failures are caught and ignored, so only super(jsonObject) can throw.
        try
        {
            ByteRangeCopier flag= gson.fromJson(jsonObject.toString(), ByteRangeCopier.class);
        }
        catch (Exception ignored)
        {
        }
    }
}
