/*
 * Unchecked exception for malformed XML parameter data, carrying the offending tag and value in
 * its message.
 */
package com.garnerex.aeps.feature.elralio.acpl.bean;

public class IllegalXmlException extends RuntimeException {
    public IllegalXmlException() {
    }

    public IllegalXmlException(String tag, String value) {
        super("Illegal Xml structure , tag is " + tag + " and value is " + value);
    }
}
