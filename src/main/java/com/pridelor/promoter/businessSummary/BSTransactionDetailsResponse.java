package com.pridelor.promoter.businessSummary;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridelor.promoter.response.APBRestResponse;
import com.ralbevex.onboarding.data.MetaAndData;

import org.json.JSONObject;

/**
 * The settlement-details answer ({meta, data, errors}) posted on the bus; the typed body is null
 * for an error or a body that does not parse.
 */
public class BSTransactionDetailsResponse extends APBRestResponse {
    private MetaAndData<BSTransactionDetailDTO> responseDTO;

    public BSTransactionDetailsResponse(JSONObject response) {
        super(response);
        try {
            responseDTO = new Gson().fromJson(response.toString(),
                    new TypeToken<MetaAndData<BSTransactionDetailDTO>>() {}.getType());
        } catch (Exception e) {
            mStatus = -1;
        }
    }

    public BSTransactionDetailsResponse(Exception e) {
        super(e);
    }

    public MetaAndData<BSTransactionDetailDTO> getResponseDTO() {
        return responseDTO;
    }
}
