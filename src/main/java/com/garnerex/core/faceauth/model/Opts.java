/*
 * Holds capture options, each written as an attribute of the options element.
 */
package com.garnerex.core.faceauth.model;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

public class Opts {
    @JacksonXmlProperty(isAttribute = true)
    public int fCount;

    @JacksonXmlProperty(isAttribute = true)
    public int fType;

    @JacksonXmlProperty(isAttribute = true)
    public int iCount;

    @JacksonXmlProperty(isAttribute = true)
    public int pCount;

    @JacksonXmlProperty(isAttribute = true)
    public int format;

    /**
     * The string fields stay null unless they are set; values such as timeout are kept as strings
     * and never parsed.
     */
    @JacksonXmlProperty(isAttribute = true)
    public String pidVer;

    @JacksonXmlProperty(isAttribute = true)
    public String timeout;

    @JacksonXmlProperty(isAttribute = true)
    public String otp;

    @JacksonXmlProperty(isAttribute = true)
    public String wadh;

    @JacksonXmlProperty(isAttribute = true)
    public String posh;

    @JacksonXmlProperty(isAttribute = true)
    public String pType;

    @JacksonXmlProperty(isAttribute = true)
    public int iType;
}
