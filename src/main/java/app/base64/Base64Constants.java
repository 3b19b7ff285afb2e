/*
 * Defines the shared MIME alphabet, which uses A–Z, a–z, 0–9, '+' and '/' with '=' padding and
 * 76-character lines. Loading the class runs a static block that reads MIME's byte, char and
 * decode tables and derives a second, URL-style alphabet from the same 64 characters.
 */
package app.base64;

public abstract class Base64Constants {
    public static final Base64Alphabet MIME = new Base64Alphabet("MIME", "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/", true, '=', 76);

    static {
        // Copies of the MIME tables; the copies are not kept.
        int[] decodeCopy = new int[128];
        char[] charsCopy = new char[64];
        byte[] bytesCopy = new byte[64];
        byte[] bytes = MIME.alphabetBytes;
        System.arraycopy(bytes, 0, bytesCopy, 0, bytes.length);
        char[] chars = MIME.alphabetChars;
        System.arraycopy(chars, 0, charsCopy, 0, chars.length);
        int[] decode = MIME.decodeTable;
        System.arraycopy(decode, 0, decodeCopy, 0, decode.length);
        int[] decodeCopy2 = new int[128];
        char[] charsCopy2 = new char[64];
        byte[] bytesCopy2 = new byte[64];
        byte[] bytes2 = MIME.alphabetBytes;
        System.arraycopy(bytes2, 0, bytesCopy2, 0, bytes2.length);
        char[] chars2 = MIME.alphabetChars;
        System.arraycopy(chars2, 0, charsCopy2, 0, chars2.length);
        int[] decode2 = MIME.decodeTable;
        System.arraycopy(decode2, 0, decodeCopy2, 0, decode2.length);
        StringBuffer stringBuffer = new StringBuffer("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
        // Each symbol occurs once, so indexOf finds '+' at index 62 and '/' at index 63; the
        // string ending "89+/" becomes "89-_".
        stringBuffer.setCharAt(stringBuffer.indexOf("+"), '-');
        stringBuffer.setCharAt(stringBuffer.indexOf("/"), '_');
        // Padding is off, so the padding char 0 never enters the decode table, and the line length
        // is the largest int.
        new Base64Alphabet("MODIFIED-FOR-URL", stringBuffer.toString(), false, (char) 0, Integer.MAX_VALUE);
    }
}
