package com.garnerex.core.faceauth.model;

import hs.c_2;

public class Resp {
    /**
     * errCode is a primitive int, so it is 0 when unset, which CaptureResponse.isSuccess reads as
     * success.
     */
    @c_2(isAttribute = true)
    public int errCode;

    @c_2(isAttribute = true)
    public String errInfo;

    @c_2(isAttribute = true)
    public String qScore;

    @c_2(isAttribute = true)
    public String pType;

    @c_2(isAttribute = true)
    public int iCount;

    @c_2(isAttribute = true)
    public int pCount;

    @c_2(isAttribute = true)
    public int nmPoints;

   @c_2(isAttribute = true)
    public int iType;


    @c_2(isAttribute = true)
    public int fCount;

    @c_2(isAttribute = true)
    public int fType;

}
