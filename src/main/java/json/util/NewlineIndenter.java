/*
 * Starts each entry on a new line using the given line separator, then adds two spaces per nesting
 * level taken from a prebuilt 32-space buffer. The shared instance uses the system line separator.
 */
package json.util;

import com.fasterxml.jackson.core.JsonGenerator;

import indent.NopIndenter;

public final class NewlineIndenter extends NopIndenter {
    public static final NewlineIndenter systemLinefeed;
    public final char[] spaces;
    public final int charsPerLevel;
    public final String eol;

    static {
        String property;
        try {
            property = System.getProperty("line.separator");
        } catch (Throwable ignored) {
            // Falls back to "\n" if reading the property throws.
            property = "\n";
        }
        systemLinefeed = new NewlineIndenter(property);
    }

    public NewlineIndenter(String str) {
        this.charsPerLevel = 2;
        char[] chars = new char[32];
        this.spaces = chars;
        int offset = 0;
        for (int count = 0; count < 16; count++) {
            "  ".getChars(0, 2, chars, offset);
            offset += 2;
        }
        this.eol = str;
    }

    @Override
    public final void writeIndentation(JsonGenerator generator, int level) {
        generator.e0(this.eol);
        if (level > 0) {
            // Long indents go out in 32-char chunks: level 20 needs 40 spaces, written as 32 then
            // 8. A level of 0 or below writes only the line break.
            int remaining = level * this.charsPerLevel;
            while (true) {
                char[] chars = this.spaces;
                if (remaining > chars.length) {
                    generator.f0(chars, chars.length);
                    remaining -= this.spaces.length;
                } else {
                    generator.f0(chars, remaining);
                    return;
                }
            }
        }
    }
}
