/*
 * Builds a Version from a fixed version literal. The literal is split on any of -, _, ., /, ; or
 * :, and up to three parts become numbers while a fourth part is kept as text.
 */
package json.util;

import com.fasterxml.jackson.core.Version;

import java.util.regex.Pattern;

public abstract class VersionUtil {
    public static final Pattern VERSION_SEPARATOR = Pattern.compile("[-_./;:]");

    // Always parses the fixed version string; the arguments only become group and artifact ids
    public static Version parseVersion(String groupId, String artifactId) {
        String[] split = VERSION_SEPARATOR.split("2.9.8");
        return new Version(parseVersionPart(split[0]), split.length > 1 ? parseVersionPart(split[1]) : 0, split.length > 2 ? parseVersionPart(split[2]) : 0, split.length > 3 ? split[3] : null, groupId, artifactId);
    }

    /**
     * Reads leading digits only and stops at the first other char: "12rc" gives 12, while "rc1"
     * and "" give 0.
     */
    public static int parseVersionPart(String str) {
        int length = str.length();
        int value = 0;
        for (int index = 0; index < length; index++) {
            char charAt = str.charAt(index);
            if (charAt > '9' || charAt < '0') {
                break;
            }
            value = (value * 10) + (charAt - '0');
        }
        return value;
    }
}
