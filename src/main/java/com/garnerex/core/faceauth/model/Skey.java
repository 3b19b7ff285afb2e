/*
 * Holds a session key element made of its text content and one attribute.
 */
package com.garnerex.core.faceauth.model;

import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlText;

public class Skey {

    /**
     * The element's text content.
     */
    @JacksonXmlText
    public String value;

    /**
     * Written as an attribute of the same element.
     */
    @JacksonXmlProperty(isAttribute = true)
    public String ci;

}
