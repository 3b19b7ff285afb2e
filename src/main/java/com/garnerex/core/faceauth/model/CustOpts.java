package com.garnerex.core.faceauth.model;

import com.google.gson.annotations.SerializedName;

import hs.b_2;
import hs.c_2;

import java.util.ArrayList;
import java.util.List;

public class CustOpts {
    /**
     * Starts as an empty list, so callers can add without a null check.
     */
    @SerializedName("param")
    @b_2(useWrapping = false)
    @c_2(localName = "Param")
    public List<NameValue> nameValues = new ArrayList<>();
}
