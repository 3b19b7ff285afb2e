package com.garnerex.core.faceauth.model;

import hs.c_2;

/**
 * One name/value pair, used as a list item by CustOpts and AdditionalInfo.
 */
public class NameValue {
    @c_2(isAttribute = true)
    public String name;

    @c_2(isAttribute = true)
    public String value;
}
