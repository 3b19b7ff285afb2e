/*
 * Wraps the reply to a profile details update as a MetaResponse, made either from an exception or
 * from the JSON body.
 */
package com.garnerex.retailer.feature.myprofile.model.response;

import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import app.datepicker.DatePickerUtils;

import org.json.JSONObject;

public class MyProfileUpdateDetailsResponse extends MetaResponse {

    public MyProfileUpdateDetailsResponse(Exception e) {
        super(e);
    }

    public MyProfileUpdateDetailsResponse(JSONObject jsonObject)
    {
        super(jsonObject);
        Gson gson = new Gson();
        // A parse exception from Gson is caught and dropped, so only the base constructor can
        // throw.
        try
        {
            DatePickerUtils updatedMyProfileDetails = gson.fromJson(jsonObject.toString(), DatePickerUtils.class);
        }
        catch (Exception e)
        {
        }
    }
}
