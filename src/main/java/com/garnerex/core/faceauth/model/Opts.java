package com.garnerex.core.faceauth.model;

import hs.c_2;

public class Opts {
    /**
     * The int counts default to 0 when unset; the string options such as timeout are kept as text
     * and never range-checked here.
     */
    @c_2(isAttribute = true)
    public int fCount;

    @c_2(isAttribute = true)
    public int fType;

    @c_2(isAttribute = true)
    public int iCount;

    @c_2(isAttribute = true)
    public int pCount;

    @c_2(isAttribute = true)
    public int format;

    @c_2(isAttribute = true)
    public String pidVer;

    @c_2(isAttribute = true)
    public String timeout;

    @c_2(isAttribute = true)
    public String otp;

    @c_2(isAttribute = true)
    public String wadh;

    @c_2(isAttribute = true)
    public String posh;

    @c_2(isAttribute = true)
    public String pType;

    @c_2(isAttribute = true)
    public int iType;
}
