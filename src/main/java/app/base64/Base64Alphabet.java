/*
 * Holds the lookup tables for one 64-character Base64 alphabet. The constructor copies the
 * characters into parallel char and byte arrays, then fills a 128-entry table that maps each ASCII
 * character back to its index. The table also keeps a marker for the padding character. toString
 * returns the name given at construction.
 */
package app.base64;

import java.util.Arrays;

public final class Base64Alphabet {

    // Maps an ASCII character to its index in the alphabet, -1 if absent, -2 for padding.
    public final int[] decodeTable = new int[128];
    public final char[] alphabetChars;
    public final int maxLineLength;
    public final byte[] alphabetBytes;
    public final boolean usesPadding;
    public final char paddingChar;
    public final String name;

    public Base64Alphabet(String name, String alphabet, boolean usesPadding, char paddingChar, int maxLineLength) {
        this.name = name;
        this.usesPadding = usesPadding;
        this.paddingChar = paddingChar;
        this.maxLineLength = maxLineLength;
        int length = alphabet.length();
        // Any length other than 64 throws here, before any table is built.
        if (length != 64) {
            throw new IllegalArgumentException(androidx.collection.HashAndComposerHelpers.m("Base64Alphabet length must be exactly 64 (was ", length, ")"));
        }
        char[] chars = new char[64];
        this.alphabetChars = chars;
        alphabet.getChars(0, length, chars, 0);
        this.alphabetBytes = new byte[64];
        // Starting every slot at -1 makes characters outside the alphabet read as absent; the loop
        // then overwrites only the 64 present characters.
        Arrays.fill(this.decodeTable, -1);
        for (int i = 0; i < length; i++) {
            char[] alphabetChars = this.alphabetChars;
            char ch = alphabetChars[i];
            this.alphabetBytes[i] = (byte) ch;
            // Each character must be below 128 or this index throws; a repeated character keeps
            // its later index.
            this.decodeTable[ch] = i;
        }
        if (usesPadding) {
            // This runs after the loop, so a padding character that is also in the alphabet ends
            // up as -2.
            this.decodeTable[paddingChar] = -2;
        }
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
