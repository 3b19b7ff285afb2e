package com.pridelor.promoter.response;

import org.json.JSONObject;

/**
 * Result of the ranger OTP check (a flat .action body: code 0 is success, messageText, authToken,
 * profileExists).
 */
public class OTPVerificationResponse {
    private int code = 1;
    private String messageText = "";
    private String authToken;
    private boolean profileExists;

    public OTPVerificationResponse(Exception e) {
        code = -1;
        messageText = e == null ? "" : e.getMessage();
    }

    public OTPVerificationResponse(JSONObject json) {
        code = json.optInt("code", 1);
        messageText = json.optString("messageText");
        authToken = json.optString("authToken", null);
        profileExists = json.optBoolean("profileExists");
    }

    public boolean isSuccessful() {
        return code == 0;
    }

    public boolean isProfileExists() {
        return profileExists;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getMessageText() {
        return messageText;
    }
}
