package com.garnerex.aeps.feature.elralio.acpl.bean;

import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLVList;

/**
 * One record of a terminal parameter file: each subclass turns the record's XML fields into TLVs
 * in list, and the encoded TLVs are what goes to the terminal.
 */
public abstract class XmlDataBean {
    protected TLVList list = new TLVList();

    public abstract void setTagValue(String tagName, String... values);

    /** The value without any white space, so "9F 1A" reads as "9F1A"; null reads as "". */
    protected String trimSpace(String value) {
        return value == null ? "" : value.replaceAll("\\s", "");
    }

    public byte[] getBytes() {
        return list.toBinary();
    }

    public int getTlvLens() {
        return getBytes().length;
    }
}
