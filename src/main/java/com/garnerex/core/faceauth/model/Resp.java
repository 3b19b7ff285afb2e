/*
 * Status attributes returned with a capture.
 */
package com.garnerex.core.faceauth.model;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

public class Resp {
    /**
     * 0 means success; CaptureResponse.isSuccess tests this exact value.
     */
    @JacksonXmlProperty(isAttribute = true)
    public int errCode;

    @JacksonXmlProperty(isAttribute = true)
    public String errInfo;

    /**
     * Kept as a string, not parsed as a number.
     */
    @JacksonXmlProperty(isAttribute = true)
    public String qScore;

    @JacksonXmlProperty(isAttribute = true)
    public String pType;

    @JacksonXmlProperty(isAttribute = true)
    public int iCount;

    @JacksonXmlProperty(isAttribute = true)
    public int pCount;

    @JacksonXmlProperty(isAttribute = true)
    public int nmPoints;

   @JacksonXmlProperty(isAttribute = true)
    public int iType;


    @JacksonXmlProperty(isAttribute = true)
    public int fCount;

    @JacksonXmlProperty(isAttribute = true)
    public int fType;

}
