/*
 * Holds the captured payload element, which stores its content as element text.
 */
package com.garnerex.core.faceauth.model;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText;

public class Data {
    /**
     * The element's text content.
     */
    @JacksonXmlText
    public String value;

    /**
     * Written as an attribute next to the text.
     */
    @JacksonXmlProperty(isAttribute = true)
    public String type;
}
