/*
 * Holds the list of extra name/value pairs inside a device description, read from either JSON or
 * XML.
 */
package com.garnerex.core.faceauth.model;

import com.google.gson.annotations.SerializedName;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.List;

public class AdditionalInfo {
    /**
     * Uses the JSON key "info"; in XML each pair is a repeated Info element placed directly under
     * the parent with no wrapping element.
     */
    @SerializedName("info")
    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "Info")
    public List<NameValue> nameValues;
}
