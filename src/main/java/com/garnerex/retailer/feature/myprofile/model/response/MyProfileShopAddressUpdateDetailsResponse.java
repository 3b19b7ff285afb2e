/*
 * Holds the reply to a shop address update in the MetaResponse base, made from either an exception
 * or the reply's JSON object.
 */
package com.garnerex.retailer.feature.myprofile.model.response;

import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import app.datepicker.DatePickerUtils;

import org.json.JSONObject;

public class MyProfileShopAddressUpdateDetailsResponse extends MetaResponse
{
    public MyProfileShopAddressUpdateDetailsResponse(Exception e) {
        super(e);
    }

    public MyProfileShopAddressUpdateDetailsResponse(JSONObject jsonObject)
    {
        super(jsonObject);
        Gson gson = new Gson();
        // A Gson parse error is caught and ignored, so a failure there never escapes the
        // constructor.
        try
        {
            DatePickerUtils shopAddressDetails = gson.fromJson(jsonObject.toString(), DatePickerUtils.class);
        }
        catch (Exception e)
        {
        }
    }
}
