/*
 * Holds the reply to a profile income update as a MetaResponse, made either from an exception or
 * from the JSON the reply carries.
 */
package com.garnerex.retailer.feature.myprofile.model.response;

import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import app.datepicker.DatePickerUtils;

import org.json.JSONObject;

public class MyProfileIncomeUpdateDetailsResponse extends MetaResponse
{
    public MyProfileIncomeUpdateDetailsResponse(Exception e) {
        super(e);
    }

    public MyProfileIncomeUpdateDetailsResponse(JSONObject jsonObject)
    {
        super(jsonObject);
        Gson gson = new Gson();
        // Gson parses the JSON's string form, and any exception it throws is swallowed here,
        // leaving only what super(jsonObject) set.
        try
        {
            DatePickerUtils myProfileIncomeUpdateDetails = gson.fromJson(jsonObject.toString(), DatePickerUtils.class);
        }
        catch (Exception e)
        {
        }
    }

}
