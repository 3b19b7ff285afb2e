/*
 * Unchecked exception for a malformed TLV structure; because it extends
 * ArrayIndexOutOfBoundsException, handlers for that type also catch it.
 */
package com.garnerex.aeps.feature.elralio.acpl.utils.tlv;

import app.dispatch.AppUtils2;

public class IllegalTLVException extends ArrayIndexOutOfBoundsException {
    public IllegalTLVException(String string) {
        super(AppUtils2.concatStrings("Illegal TLV structure ,", string));
    }

    public IllegalTLVException() {

    }
}
