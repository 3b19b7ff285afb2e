package com.zalmevex.apblib.task;

public class EsignXmlResponseParseTask {

    /**
     * The constant order fixes ordinal(): MODE_CAF is 0 and MODE_FORM60 is 1.
     */
    public static enum UCID {
        MODE_CAF,
        MODE_FORM60
    }
}
