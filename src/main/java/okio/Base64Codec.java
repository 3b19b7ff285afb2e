/*
 * Builds the standard Base64 alphabet once at class load and keeps its 64 bytes in
 * BASE64_ALPHABET, so an encoder can look up a character by index.
 */
package okio;

import encoding.ByteStrings;

public abstract class Base64Codec {
    public static final byte[] BASE64_ALPHABET;

    static {
        ByteString empty = ByteString.EMPTY;
        BASE64_ALPHABET = ByteStrings.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        // The URL-safe alphabet is built but not kept.
        ByteStrings.fromString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
