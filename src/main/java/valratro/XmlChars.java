/*
 * Static helpers for XML character classes and small string normalisations. Two 256-entry tables,
 * built once in the static block, answer name-character checks for Latin-1, and isNameStartChar
 * and isNameChar fall back to code-point ranges above 255. isNCName builds on those two checks and
 * also rejects colons. formatLanguageTag normalises separators and case in a language tag, and
 * parseParameter splits a name from a quoted value.
 */
package valratro;

public abstract class XmlChars {
    /**
     * Indexed by char value 0–255; every name-start character is also marked as a name character.
     */
    public static boolean[] nameFlags = new boolean[256];
    public static boolean[] nameStartFlags = new boolean[256];

    static {
        for (int i = 0; i < nameFlags.length; i++) {
            char c = (char) i;
            // The three Latin-1 ranges leave gaps at 0xD7 and 0xF7, the multiplication and
            // division signs.
            nameStartFlags[c] = c == ':' || ('A' <= c && c <= 'Z') || c == '_' || (('a' <= c && c <= 'z') || (('À' <= c && c <= 'Ö') || (('Ø' <= c && c <= 'ö') || ('ø' <= c && c <= 'ÿ'))));
            nameFlags[c] = nameStartFlags[c] || c == '-' || c == '.' || (('0' <= c && c <= '9') || c == 183);
        }
    }

    /**
     * "x-default" is returned unchanged. Otherwise spaces are dropped, '-' and '_' both become '-'
     * and advance the subtag counter, the second subtag is uppercased and all others are
     * lowercased. For example, "zh_hant-TW" gives "zh-HANT-tw".
     */
    public static String formatLanguageTag(String str) {
        if ("x-default".equals(str)) {
            return str;
        }
        StringBuffer stringBuffer = new StringBuffer();
        int i = 1;
        for (int i2 = 0; i2 < str.length(); i2++) {
            char charAt = str.charAt(i2);
            if (charAt == ' ') {
                continue;
            } else if (charAt == '-' || charAt == '_') {
                stringBuffer.append('-');
                i++;
            } else if (i == 2) {
                stringBuffer.append(Character.toUpperCase(str.charAt(i2)));
            } else {
                stringBuffer.append(Character.toLowerCase(str.charAt(i2)));
            }
        }
        return stringBuffer.toString();
    }

    public static boolean isInvalidControl(char c) {
        // ASCII controls 0–31 and 127 are invalid, except tab, LF and CR.
        return (c <= 31 || c == 127) && c != '\t' && c != '\n' && c != '\r';
    }

    public static boolean isNCName(String str) {
        // An empty string skips both checks and returns true; a first character that is a colon or
        // not a name-start character fails.
        if (str.length() > 0 && (!isNameStartChar(str.charAt(0)) || str.charAt(0) == ':')) {
            return false;
        }
        for (int i = 1; i < str.length(); i++) {
            if (!isNameChar(str.charAt(i)) || str.charAt(i) == ':') {
                return false;
            }
        }
        return true;
    }

    public static boolean isNameChar(char c) {
        // Below 256 the table decides, otherwise the range checks do; every name-start character
        // also counts as a name character.
        return (c <= 255 && nameFlags[c]) || isNameStartChar(c) || (c >= 768 && c <= 879) || (8255 <= c && c <= 8256);
    }

    public static boolean isNameStartChar(char c) {
        return (c <= 255 && nameStartFlags[c]) || (256 <= c && c <= 767) || (880 <= c && c <= 893) || ((895 <= c && c <= 8191) || ((8204 <= c && c <= 8205) || ((8304 <= c && c <= 8591) || ((11264 <= c && c <= 12271) || ((12289 <= c && c <= 55295) || ((63744 <= c && c <= 64975) || ((65008 <= c && c <= 65533) || (65536 <= c && c <= 983039))))))));
    }

    /**
     * Returns {name, value}. The name runs from index 1, or from index 2 when the second character
     * is '?', up to the '='. The character right after '=' is taken as the quote delimiter, and
     * the value is read starting one position past it.
     */
    public static String[] parseParameter(String str) {
        int i2;
        int indexOf = str.indexOf('=');
        char charAt = str.charAt(indexOf + 1);
        int i3 = indexOf + 2;
        int length = (str.length() - 2) - indexOf;
        StringBuffer stringBuffer = new StringBuffer(length);
        // Copies the quoted value, collapsing doubled quote characters.
        while (i3 < length + indexOf) {
            stringBuffer.append(str.charAt(i3));
            if (str.charAt(i3 + 1) == charAt) {
                i2 = i3 + 2;
            } else {
                i2 = i3 + 1;
            }
            i3 = i2;
        }
        String substring = str.substring(str.charAt(1) == '?' ? 2 : 1, indexOf);
        return new String[]{substring, stringBuffer.toString()};
    }
}
