/*
 * Holds an error reply's message text and two integer codes, mapped by Gson from the JSON keys
 * code, errorCode and messageText, with setters for building one by hand.
 */
package com.zalmevex.apblib.dto;

import app.util.CommonUtils2;

import com.google.gson.annotations.SerializedName;

public class ErrorDetailsDTO {
    @SerializedName("code")
    private int code;
    @SerializedName("errorCode")
    private int errorCode;
    @SerializedName("messageText")
    private String messageText;

    public int getCode() {
        return this.code;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getMessageText() {
        return this.messageText;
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
        // Builds "ErrorDetailsDTO{messageText='…', code=…, errorCode=" and then passes the
        // builder, the errorCode value and the closing brace to CommonUtils2.appendIntChar to
        // finish the string.
        return CommonUtils2.appendIntChar(new StringBuilder("ErrorDetailsDTO{messageText='").append(this.messageText)
                .append("', code=").append(this.code).append(", errorCode="), this.errorCode, '}');
    }
}
