package com.pridelor.promoter.response;

import com.google.gson.Gson;
import com.pridelor.promoter.profileedit.CommonResponseDTO;


import org.json.JSONObject;

/**
 * Posted on the bus by the task; responseDTO is null when built from an error or when the body
 * can't be read.
 */
public class EnqueryResponse extends APBRestResponse {
    private CommonResponseDTO responseDTO;

    public EnqueryResponse(Exception e) {
        super(e);
    }

    public EnqueryResponse(JSONObject json) {
        super(json);
        try {
            responseDTO = new Gson().fromJson(json.toString(), CommonResponseDTO.class);
        } catch (Exception e) {
            mStatus = -1;
        }
    }

    public CommonResponseDTO getResponseDTO() {
        return responseDTO;
    }
}
