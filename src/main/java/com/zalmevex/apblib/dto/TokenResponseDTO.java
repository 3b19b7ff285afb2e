package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The retailer token answer: session token, current balance, retailer name, encryption and
 * location flags, channel and message.
 */
public class TokenResponseDTO {
    @SerializedName("token") private String token;
    @SerializedName("currentBal") private String currentBal;
    @SerializedName("name") private String name;
    @SerializedName("enableEncryption") private boolean enableEncryption;
    @SerializedName("endChannel") private String endChannel;
    @SerializedName("latlongAvailable") private String latlongAvailable;
    @SerializedName("messageText") private String messageText;

    public String getToken() {
        return token;
    }

    public String getCurrentBal() {
        return currentBal;
    }

    public String getName() {
        return name;
    }

    public boolean isEnableEncryption() {
        return enableEncryption;
    }

    public String getEndChannel() {
        return endChannel;
    }

    public String getLatlongAvailable() {
        return latlongAvailable;
    }

    public String getMessageText() {
        return messageText;
    }
}
