package app.dto2;

import tokens.TokenType;

/**
 * Escapes raw bytes into a printable, C-style quoted form.
 */
public abstract class ByteStringEscaper {

    public static final TokenType resumeTokenType = new TokenType("RESUME_TOKEN", 3);

    // Escapes quotes, backslashes and control characters; other non-printable bytes become 3-digit octal escapes.
    public static String escapeBytes(com.google.protobuf.g_2 byteString) {
        com.google.firebase.concurrent.f_2 reader = new com.google.firebase.concurrent.f_2(byteString, 5);
        // The initial capacity is the byte count; escapes only make the output longer, so the
        // builder may still grow.
        StringBuilder sb = new StringBuilder(byteString.size());
        for (int i = 0; i < ((com.google.protobuf.g_2) reader.b).size(); i++) {
            byte b = ((com.google.protobuf.g_2) reader.b).a(i);
            // 34, 39 and 92 are the ASCII double quote, single quote and backslash; the backslash
            // is handled in the final else.
            if      (b == 34) sb.append("\\\"");
            else if (b == 39) sb.append("\\'");
            else if (b != 92) {
                switch (b) {
                    case  7: sb.append("\\a"); break;
                    case  8: sb.append("\\b"); break;
                    case  9: sb.append("\\t"); break;
                    case 10: sb.append("\\n"); break;
                    case 11: sb.append("\\v"); break;
                    case 12: sb.append("\\f"); break;
                    case 13: sb.append("\\r"); break;
                    default:
                        // Java bytes are signed, so 0x80 to 0xFF are negative and fall through to
                        // the octal escape.
                        if (b >= 32 && b <= 126) {
                            sb.append((char) b);
                        } else {
                            sb.append('\\');
                            // The masks drop sign-extension bits. Byte -1 gives digits 3, 7, 7
                            // plus 48 ('0'), i.e. \377; byte 0 gives \000.
                            sb.append((char) (((b >>> 6) & 3) + 48));
                            sb.append((char) (((b >>> 3) & 7) + 48));
                            sb.append((char) ((b         & 7) + 48));
                        }
                        break;
                }
            } else {
                sb.append("\\\\");
            }
        }
        return sb.toString();
    }
}
