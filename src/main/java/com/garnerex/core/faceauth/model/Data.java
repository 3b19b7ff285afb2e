package com.garnerex.core.faceauth.model;

import hs.c_2;
import hs.e_2;

/**
 * Value and type are plain strings; nothing here decodes the value.
 */
public class Data {
    @e_2
    public String value;

    @c_2(isAttribute = true)
    public String type;
}
