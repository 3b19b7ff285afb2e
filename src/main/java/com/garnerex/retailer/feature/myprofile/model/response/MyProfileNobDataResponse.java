package com.garnerex.retailer.feature.myprofile.model.response;

import com.zalmevex.apblib.response.meta.MetaResponse;
import com.google.gson.Gson;

import taldavik.CloseAndCreateAccountViewModel;

import org.json.JSONObject;

/**
 * Extends the MetaResponse from com.zalmevex.apblib.response, not the meta subpackage used by the
 * GST and income responses.
 */
public class MyProfileNobDataResponse extends MetaResponse
{
    public MyProfileNobDataResponse(Exception e) {
        super(e);
    }

    public MyProfileNobDataResponse(JSONObject jsonObject)
    {
        super(jsonObject);

        Gson gson = new Gson();
        // Any exception is ignored, so a malformed body still yields an instance built by
        // super(jsonObject).
        try
        {
            CloseAndCreateAccountViewModel nobAccount= gson.fromJson(jsonObject.toString(), CloseAndCreateAccountViewModel.class);
        }
        catch (Exception ignored)
        {
        }
    }

}
