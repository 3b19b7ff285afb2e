package com.garnerex.core.faceauth.model;

import com.google.gson.annotations.SerializedName;

import hs.b_2;
import hs.c_2;

import java.util.List;

public class AdditionalInfo {
    /**
     * Gson reads this from the JSON key "info"; it stays null when absent.
     */
    @SerializedName("info")
    @b_2(useWrapping = false)
    @c_2(localName = "Info")
    public List<NameValue> nameValues;
}
