package com.pridelor.promoter.response;

import org.json.JSONObject;

/**
 * Result of the pin code check (a flat .action body, code 0 is success, errorCode, messageText).
 */
public class ValidatePinCodeResponse {
    private final int code;
    private final String errorCode;
    private final String messageText;

    public ValidatePinCodeResponse(JSONObject json) {
        code = json.optInt("code", 1);
        errorCode = json.optString("errorCode");
        messageText = json.optString("messageText");
    }

    public boolean isSuccessful() {
        return code == 0;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessageText() {
        return messageText;
    }
}
