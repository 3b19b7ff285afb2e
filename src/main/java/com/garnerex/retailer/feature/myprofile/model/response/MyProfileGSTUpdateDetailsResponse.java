/*
 * Wraps the reply to a profile GST update in the MetaResponse base, built either from an exception
 * or from the reply's JSON.
 */
package com.garnerex.retailer.feature.myprofile.model.response;

import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import app.datepicker.DatePickerUtils;

import org.json.JSONObject;

public class MyProfileGSTUpdateDetailsResponse extends MetaResponse
{
    public MyProfileGSTUpdateDetailsResponse(Exception e) {
        super(e);
    }

    public MyProfileGSTUpdateDetailsResponse(JSONObject jsonObject)
    {
        super(jsonObject);
        Gson gson = new Gson();
        // Any exception from the Gson parse is caught and dropped, so only the base constructor
        // can make construction fail.
        try
        {
            DatePickerUtils myProfileGSTUpdateDetails = gson.fromJson(jsonObject.toString(), DatePickerUtils.class);
        }
        catch (Exception e)
        {
        }
    }

}
