package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/** One entry of a response's "errors" list. */
public class ErrorItems {
    @SerializedName("code") private String code;
    @SerializedName("msg") private String msg;
    @SerializedName("messageText") private String messageText;
    @SerializedName("description") private String description;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessageText() {
        return messageText;
    }

    public String getDescription() {
        return description;
    }
}
