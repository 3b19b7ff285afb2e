/*
 * A mutable pair of a boolean and a string, with no behaviour of its own.
 */
package com.zalmevex.apblib.util;

public final class FlagAndText {

    public boolean flag;
    public String text;

}
