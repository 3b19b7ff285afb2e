package com.pridelor.promoter.response;

import org.json.JSONObject;

/**
 * The refreshed VPA / QR link status, in the same form as the first enquiry.
 */
public class EnquireQRCodeRefreshResponse extends EnquireQRCodeResponse {
    public EnquireQRCodeRefreshResponse(Exception e) {
        super(e);
    }

    public EnquireQRCodeRefreshResponse(JSONObject json) {
        super(json);
    }
}
