package com.garnerex.core.faceauth.model;

import hs.c_2;
import hs.e_2;

/**
 * Both fields are plain strings and stay null until set.
 */
public class Skey {

    @e_2
    public String value;

    @c_2(isAttribute = true)
    public String ci;

}
