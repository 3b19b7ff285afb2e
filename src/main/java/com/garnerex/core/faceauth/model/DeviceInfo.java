/*
 * Describes the capture device as attributes of its element, plus an optional nested block of
 * extra information.
 */
package com.garnerex.core.faceauth.model;

import com.google.gson.annotations.SerializedName;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

public class DeviceInfo {

    /**
     * This field and the five string fields after it are plain XML attributes named exactly like
     * the fields.
     */
    @JacksonXmlProperty(isAttribute = true)
    public String rdsVer;

    @JacksonXmlProperty(isAttribute = true)
    public String dc;

    @JacksonXmlProperty(isAttribute = true)
    public String mi;

    @JacksonXmlProperty(isAttribute = true)
    public String rdsId;

    @JacksonXmlProperty(isAttribute = true)
    public String dpId;

    @JacksonXmlProperty(isAttribute = true)
    public String mc;

    /**
     * The JSON key "additionalInfo" and the XML child element "Additional_Info" both map to this
     * field.
     */
    @SerializedName("additionalInfo")
    @JacksonXmlProperty(localName = "Additional_Info")
    public AdditionalInfo additional_info;

}
