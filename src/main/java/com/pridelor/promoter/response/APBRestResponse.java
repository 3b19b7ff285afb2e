package com.pridelor.promoter.response;

import org.json.JSONObject;

/**
 * Base of the promoter response DTOs posted on the bus. mStatus is the meta status of the body
 * ({meta: {status, code, description}}), -1 for an error or a body without meta; subclasses set -1
 * when their typed parse fails.
 */
public class APBRestResponse {
    protected int mStatus = -1;
    protected String mDescription = "";

    public APBRestResponse(JSONObject response) {
        JSONObject meta = response == null ? null : response.optJSONObject("meta");
        if (meta != null) {
            mStatus = meta.optInt("status", -1);
            mDescription = meta.optString("description");
        }
    }

    public APBRestResponse(Exception e) {
        mStatus = -1;
        mDescription = e == null ? "" : String.valueOf(e.getMessage());
    }

    public String getmDescription() {
        return mDescription;
    }

    public int getmStatus() {
        return mStatus;
    }
}
