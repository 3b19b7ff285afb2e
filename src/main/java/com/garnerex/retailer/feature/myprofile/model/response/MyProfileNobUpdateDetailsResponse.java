/*
 * Builds the reply to a profile NOB update from either an exception or the reply's JSON, handing
 * both to the base class.
 */
package com.garnerex.retailer.feature.myprofile.model.response;

import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import app.datepicker.DatePickerUtils;

import org.json.JSONObject;

/**
 * Uses the com.zalmevex.apblib.response MetaResponse base, like the NOB data response.
 */
public class MyProfileNobUpdateDetailsResponse  extends MetaResponse
{
    /**
     * Takes the exception path, where nothing beyond the base constructor runs.
     */
    public MyProfileNobUpdateDetailsResponse(Exception e) {
        super(e);
    }

    public MyProfileNobUpdateDetailsResponse(JSONObject jsonObject)
    {
        super(jsonObject);
        Gson gson = new Gson();
        // Errors from the Gson parse are caught and ignored, so only super(jsonObject) can make
        // this constructor fail.
        try
        {
            DatePickerUtils shopAddressDetails = gson.fromJson(jsonObject.toString(), DatePickerUtils.class);
        }
        catch (Exception e)
        {
        }
    }
}
