package com.pridelor.promoter.response;

import org.json.JSONObject;

/**
 * Result of the pin code check (a flat .action body, code 0 is success).
 */
public class ValidatePinCodeResponse {
    private final int code;

    public ValidatePinCodeResponse(JSONObject json) {
        code = json.optInt("code", 1);
    }

    public boolean isSuccessful() {
        return code == 0;
    }
}
