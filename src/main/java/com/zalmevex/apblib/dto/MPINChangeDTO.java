package com.zalmevex.apblib.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Changes the retailer's MPIN: the current one, the new one and its confirmation.
 */
public class MPINChangeDTO extends GenericRequestDTO {
    @SerializedName("category") private String category;
    @SerializedName("currentMPIN") private String currentMPIN;
    @SerializedName("newMPIN") private String newMPIN;
    @SerializedName("confirmNewMPIN") private String confirmNewMPIN;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCurrentMPIN() {
        return currentMPIN;
    }

    public void setCurrentMPIN(String currentMPIN) {
        this.currentMPIN = currentMPIN;
    }

    public String getNewMPIN() {
        return newMPIN;
    }

    public void setNewMPIN(String newMPIN) {
        this.newMPIN = newMPIN;
    }

    public String getConfirmNewMPIN() {
        return confirmNewMPIN;
    }

    public void setConfirmNewMPIN(String confirmNewMPIN) {
        this.confirmNewMPIN = confirmNewMPIN;
    }
}
