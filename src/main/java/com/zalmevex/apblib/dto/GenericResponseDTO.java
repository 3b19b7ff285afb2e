package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped flat result of the older APB endpoints: a numeric code, an error code and a message.
 */
public class GenericResponseDTO {
    @SerializedName("code") private String code;
    @SerializedName("errorCode") private String errorCode;
    @SerializedName("messageText") private String messageText;

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessageText() {
        return messageText;
    }
}
