/*
 * Static string helpers whose only state is one cached line separator shared by every caller. The
 * two comparison methods walk both strings with one index each and skip separators only after the
 * current characters differ. Both use 65536, a value no char can hold, as an end marker. They
 * differ only in how one string ending before the other is judged.
 */
package app.auth.session;

public abstract class StringUtils {
    /**
     * Cache filled on first use by appendLineSeparator. It is public, so a value assigned
     * elsewhere is used as is.
     */
    public static String lineSeparator;

    public static void appendLineSeparator(StringBuilder buf) {
        String ls = lineSeparator;
        // The first call reads the system property and caches it. There is no locking, so two
        // threads may both read it, and each stores the same result.
        if (ls == null) {
            ls = "\n";
            try {
                String property = System.getProperty("line.separator");
                lineSeparator = property == null ? "\n" : property;
                ls = property;
            } catch (Throwable th) {
                // If reading the property throws, for example with a SecurityException, both the
                // cache and the appended text fall back to "\n".
                lineSeparator = "\n";
            }
        }
        buf.append(ls);
    }

    // Returns true if left starts with right, ignoring whitespace, '_', '-' and letter case.
    // 65536 marks the end of a string.
    public static boolean equalsIgnoreSeparatorsCase(String left, String right) {
        int cl;
        int cr;
        int leftLen = left.length();
        int rightLen = right.length();
        int l = 0;
        int r = 0;
        while (true) {
            // The loop runs while either string has characters left. Once both are used up, every
            // character has matched, so the result is true.
            if (l < leftLen || r < rightLen) {
                if (l >= leftLen) {
                    cl = 65536;
                } else {
                    int i = l + 1;
                    char cl2 = left.charAt(l);
                    l = i;
                    cl = cl2;
                }
                if (r >= rightLen) {
                    cr = 65536;
                } else {
                    int i2 = r + 1;
                    cr = right.charAt(r);
                    r = i2;
                }
                // Equal characters pass without any skipping, so separators at the same place in
                // both strings are simply consumed together.
                if (cl != cr) {
                    // The end marker 65536 is above ' ' and is neither '_' nor '-', so this loop
                    // stops at the end of the string instead of running past it.
                    while (cl <= ' ' || cl == '_' || cl == '-') {
                        if (l >= leftLen) {
                            cl = 65536;
                        } else {
                            int i3 = l + 1;
                            cl = left.charAt(l);
                            l = i3;
                        }
                    }
                    while (cr <= ' ' || cr == '_' || cr == '-') {
                        if (r >= rightLen) {
                            cr = 65536;
                        } else {
                            int i4 = r + 1;
                            cr = right.charAt(r);
                            r = i4;
                        }
                    }
                    if (cl != cr) {
                        // Right ran out while left still has a real character, so left starts with
                        // right. For example, "Foo_Bar baz" against "foobar" matches up to the
                        // space, skips it, and then returns true here.
                        if (cr == 65536) {
                            return true;
                        }
                        // Left ran out first, so right is longer and cannot be a prefix of it.
                        if (cl == 65536) {
                            return false;
                        }
                        // Both values are real characters at this point, so the cast to char is
                        // lossless.
                        if (Character.toLowerCase((char) cl) != Character.toLowerCase((char) cr)) {
                            return false;
                        }
                    }
                }
            } else {
                return true;
            }
        }
    }

    // Compares two strings ignoring whitespace, '_', '-' and letter case.
    // 65536 marks the end of a string.
    public static boolean equalsIgnoreSeparatorsCaseFold(String left, String right) {
        int cl;
        int cr;
        int leftLen = left.length();
        int rightLen = right.length();
        int l = 0;
        int r = 0;
        // Same walk as equalsIgnoreSeparatorsCase, but here the whole of both strings must match:
        // "first-name" matches "FirstName", while "abc" against "ab" is false.
        while (true) {
            if (l < leftLen || r < rightLen) {
                if (l >= leftLen) {
                    cl = 65536;
                } else {
                    int i = l + 1;
                    char cl2 = left.charAt(l);
                    l = i;
                    cl = cl2;
                }
                if (r >= rightLen) {
                    cr = 65536;
                } else {
                    int i2 = r + 1;
                    cr = right.charAt(r);
                    r = i2;
                }
                if (cl != cr) {
                    while (cl <= ' ' || cl == '_' || cl == '-') {
                        if (l >= leftLen) {
                            cl = 65536;
                        } else {
                            int i3 = l + 1;
                            cl = left.charAt(l);
                            l = i3;
                        }
                    }
                    while (cr <= ' ' || cr == '_' || cr == '-') {
                        if (r >= rightLen) {
                            cr = 65536;
                        } else {
                            int i4 = r + 1;
                            cr = right.charAt(r);
                            r = i4;
                        }
                    }
                    if (cl != cr) {
                        // Either side ending before the other is a mismatch, so neither string may
                        // be only a prefix of the other.
                        if (cl == 65536 || cr == 65536) {
                            return false;
                        }
                        // Characters below 127 take a fast path in which only 'A'-'Z' change, by
                        // adding 32, the value of ' '. For example, 'Q' (81) becomes 'q' (113).
                        if (cl < 127) {
                            if (cl <= 'Z' && cl >= 'A') {
                                cl = cl + ' ';
                            }
                        } else {
                            // Characters from 127 up go through Character.toLowerCase, which also
                            // covers letters outside ASCII.
                            cl = Character.toLowerCase((char) cl);
                        }
                        if (cr < 127) {
                            if (cr <= 'Z' && cr >= 'A') {
                                cr = cr + ' ';
                            }
                        } else {
                            cr = Character.toLowerCase((char) cr);
                        }
                        if (cl != cr) {
                            return false;
                        }
                    }
                }
            } else {
                return true;
            }
        }
    }

    // Keeps the leading run of letters and digits, then appends the remaining
    // letters and digits with the first of each run in upper case, dropping everything else.
    public static String toCamelCase(String input) {
        int inputlen = input.length();
        int i = 0;
        while (true) {
            if (i >= inputlen) {
                break;
            }
            char ch = input.charAt(i);
            // The leading run stops at the first control character, space or other character that
            // is not a letter or digit.
            if (ch <= ' ' || !Character.isLetterOrDigit(ch)) {
                break;
            }
            i++;
        }
        // When the whole input is letters and digits, including the empty string, the same
        // instance is returned unchanged.
        if (i == inputlen) {
            return input;
        }
        StringBuilder buf = new StringBuilder();
        if (i > 0) {
            buf.append(input.substring(0, i));
        }
        // Starts true so the first kept character after the leading run is upper-cased. For
        // example, "user_first name" gives "user" + "First" + "Name" = "userFirstName", and "_id"
        // gives "Id".
        boolean upper = true;
        while (i < inputlen) {
            char ch2 = input.charAt(i);
            if (ch2 > ' ' && Character.isLetterOrDigit(ch2)) {
                // Later characters of a run keep their case, so "a_bC" gives "aBC".
                buf.append(upper ? Character.toUpperCase(ch2) : ch2);
                upper = false;
            } else {
                // Any dropped character marks the next kept one for upper case, and a run of
                // several dropped characters has the same effect as one.
                upper = true;
            }
            i++;
        }
        return buf.toString();
    }

    // Maps 0-14 and 16 to the following value, anything else to 0.
    public static int nextCode(int code) {
        // There is no case for 15, so nextCode(14) is 15 but nextCode(15) is 0, and nextCode(16)
        // is 17. Negative inputs and inputs above 16 also give 0.
        switch (code) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 11;
            case 11:
                return 12;
            case 12:
                return 13;
            case 13:
                return 14;
            case 14:
                return 15;
            case 16:
                return 17;
            default:
                return 0;
        }
    }
}
