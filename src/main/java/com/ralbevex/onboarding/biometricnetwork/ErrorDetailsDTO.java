/*
 * Holds error details that Gson deserializes: a message text and two integer codes, with plain
 * getters and setters and a toString that prints all three fields.
 */
package com.ralbevex.onboarding.biometricnetwork;

import com.google.gson.annotations.SerializedName;

public class ErrorDetailsDTO {

    @SerializedName("messageText") private String messageText;
    /**
     * Both int codes stay 0 when the JSON omits them, so a real 0 cannot be told apart from an
     * absent value.
     */
    @SerializedName("code") private int code;
    @SerializedName("errorCode") private int errorCode;

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    @Override
    public String toString() {
        return "ErrorDetailsDTO{" +
                "messageText='" + messageText + '\'' +
                ", code=" + code +
                ", errorCode=" + errorCode +
                '}';
    }
}
