/*
 * Parses the JSON body, after the superclass constructor has seen it, straight into a
 * CommonResponseDTO with Gson. No TypeToken is used because the target type is not generic.
 */
package com.pridelor.promoter.upgradeProfile;

import com.pridelor.promoter.profileedit.CommonResponseDTO;
import com.pridelor.promoter.response.APBRestResponse;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UpgradeEnquiryResponseDto extends APBRestResponse{
    private CommonResponseDTO responseDTO;

    public UpgradeEnquiryResponseDto(Exception e) {
        super(e);
    }

    public UpgradeEnquiryResponseDto(JSONObject json) {
        super(json);
        parseJsonResponse(json);
    }


    private void parseJsonResponse(JSONObject json) {
        Gson gson = new Gson();
        try {
            // The whole JSONObject is serialized back to text so Gson can map it.
            responseDTO = gson.fromJson(json.toString(),
                    CommonResponseDTO.class);
        } catch (Exception e) {
            // A parse error sets status -1 and leaves responseDTO null.
            mStatus = -1;
        }
    }

    public CommonResponseDTO getResponseDTO() {
        return responseDTO;
    }

}
