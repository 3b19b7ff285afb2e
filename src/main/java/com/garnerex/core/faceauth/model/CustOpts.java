/*
 * Holds the optional parameters sent with a capture request as name/value pairs.
 */
package com.garnerex.core.faceauth.model;

import com.google.gson.annotations.SerializedName;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.ArrayList;
import java.util.List;

public class CustOpts {
    /**
     * Starts as an empty list rather than null, so callers can add parameters straight away; each
     * pair is written as an unwrapped Param element.
     */
    @SerializedName("param")
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "Param")
    public List<NameValue> nameValues = new ArrayList<>();
}
