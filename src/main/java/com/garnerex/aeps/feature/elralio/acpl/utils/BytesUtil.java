package com.garnerex.aeps.feature.elralio.acpl.utils;

import java.util.Locale;

/** Hex text and byte conversions for the terminal's parameter data. */
public final class BytesUtil {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private BytesUtil() {
    }

    /** "9F1A" gives {0x9F, 0x1A}; spaces are ignored, null or "" gives an empty array. */
    public static byte[] hexString2Bytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        String s = hex.replace(" ", "");
        if (s.length() % 2 == 1) {
            s = "0" + s;
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** Upper-case hex, two digits a byte; null gives "". */
    public static String bytes2HexString(byte[] data) {
        if (data == null) {
            return "";
        }
        char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; i++) {
            out[2 * i] = HEX[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = HEX[data[i] & 0x0F];
        }
        return new String(out);
    }

    /** An error code as upper-case hex, at least two digits. */
    public static String int2HexString(int value) {
        return String.format(Locale.ROOT, "%02X", value);
    }

    /**
     * The transaction types of a separated list as a one-byte bit mask in hex: "00" goods and
     * services, "01" cash, "09" cashback, "20" refund. "00,01" gives "03"; unknown codes add nothing.
     */
    public static String parseTypes(String types, String separator) {
        int mask = 0;
        if (types != null) {
            for (String type : types.split(separator)) {
                switch (type.trim()) {
                    case "00": mask |= 1; break;
                    case "01": mask |= 2; break;
                    case "09": mask |= 4; break;
                    case "20": mask |= 8; break;
                    default: break;
                }
            }
        }
        return int2HexString(mask);
    }
}
