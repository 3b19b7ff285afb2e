/*
 * Describes one kind of identity document, keyed by a numeric code from 100 to 109. The
 * constructor turns that code into a display name, a document code, length limits and a regex.
 * fromDocumentCode goes the other way, from a document code string to a new instance. toString
 * gives the display name, so an instance can be shown directly in a list.
 */
package app.auth.session;

public final class IdDocumentType {
    /**
     * When true, input must be exactly length characters and maxLength is -1. When false, length
     * is 0 and maxLength holds the upper bound.
     */
    public boolean fixedLength;
    public String displayName;

    public String validationPattern;

    public int length;
    public int placeholderLength;
    public int maxLength;
    public int validationLevel;

    public String documentCode;

    /**
     * Set once before the switch, so even an unknown code keeps its value.
     */
    public final int code;

    @Override
    public final String toString() {
        return this.displayName;
    }

    public IdDocumentType(int code) {
        this.code = code;
        // A code outside 100-109 matches no case. The name, pattern and document code then stay
        // null, the numbers stay 0, and toString returns null.
        switch (code) {
            case 100:
                // Each pattern's repeat counts add up to the fixed length: 1 + 11 = 12 here, 3 + 7
                // = 10 for Voter ID, and 1 + 1 + 5 + 1 = 8 for Passport.
                configure(true, 12, -1, 2, "Aadhaar", "AADHAAR", "[2-9]{1}[0-9]{11}");
                break;
            case 101:
                configure(false, 0, 16, 1, "Driving Licence", "DRIVINGLICENSE", null);
                break;
            case 102:
                configure(true, 10, -1, 1, "Voter ID", "VOTERID", "[A-Z]{3}[0-9]{7}");
                break;
            case 103:
                configure(true, 8, -1, 1, "Passport", "PASSPORT", "[ABCDEFGHIJKLMNOPRSTUVWY]{1}[1-9]{1}[0-9]{5}[1-9]{1}");
                break;
            case 104:
                configure(true, 18, -1, 2, "Nrega", "NREGA", "[A-Z0-9]{18}");
                break;
            case 105:
                // An empty pattern differs from the null used for Driving Licence, so callers that
                // test the pattern must handle both.
                configure(false, 0, 50, 1, "Letter issued by the National Population Register", "LETTER_ISSUED_BY_NATL_POPU_REGIS", "");
                break;
            case 106:
                configure(false, 0, 25, 1, "Electricity Bill", "ELECTRICITY_BILL", "");
                break;
            case 107:
                configure(false, 0, 25, 1, "Gas Bill", "GAS_BILL", "");
                break;
            case 108:
                configure(false, 0, 25, 1, "Water Bill", "WATER_BILL", "");
                break;
            case 109:
                configure(true, 10, -1, 2, "Postpaid Bill", "POSTPAID_BILL", "[6-9]{1}[0-9]{9}");
                break;
        }
    }

    // Sets all properties of this document type
    public final void configure(boolean fixedLength, int length, int maxLength, int validationLevel, String displayName, String documentCode, String validationPattern) {
        this.fixedLength = fixedLength;
        this.length = length;
        // placeholderLength is reset to -1 on every call, and no argument controls it.
        this.placeholderLength = -1;
        this.maxLength = maxLength;
        this.validationLevel = validationLevel;
        this.documentCode = documentCode;
        this.displayName = displayName;
        this.validationPattern = validationPattern;
    }

    public static IdDocumentType fromDocumentCode(String code) {
        // Only six codes are mapped. The bill types 106-109 and any other string give null, and a
        // null argument throws NullPointerException from the string switch.
        switch (code) {
            case "AADHAAR":
                return new IdDocumentType(100);
            case "VOTERID":
                return new IdDocumentType(102);
            case "DRIVINGLICENSE":
                return new IdDocumentType(101);
            case "PASSPORT":
                return new IdDocumentType(103);
            case "NREGA":
                return new IdDocumentType(104);
            case "LETTER_ISSUED_BY_NATL_POPU_REGIS":
                return new IdDocumentType(105);
            default:
                return null;
        }
    }
}
