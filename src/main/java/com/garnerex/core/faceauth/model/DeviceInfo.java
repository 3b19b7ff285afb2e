package com.garnerex.core.faceauth.model;

import com.google.gson.annotations.SerializedName;

import hs.c_2;

public class DeviceInfo {

    @c_2(isAttribute = true)
    public String rdsVer;

    @c_2(isAttribute = true)
    public String dc;

    @c_2(isAttribute = true)
    public String mi;

    @c_2(isAttribute = true)
    public String rdsId;

    @c_2(isAttribute = true)
    public String dpId;

    @c_2(isAttribute = true)
    public String mc;

    /**
     * The JSON key differs from the field name, so renaming the field leaves the key unchanged.
     */
    @SerializedName("additionalInfo")
    @c_2(localName = "Additional_Info")
    public AdditionalInfo additional_info;

}
