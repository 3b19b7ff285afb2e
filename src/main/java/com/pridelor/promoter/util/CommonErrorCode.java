/*
 * Lists recognised error codes as enum constants, and offers a lookup that checks whether a string
 * names one of them.
 */
package com.pridelor.promoter.util;

public enum CommonErrorCode {

    ONB011, ONB012, ONB013, ONB030,

    ONB010,

    ONB003, ONB004, ONB005,
    ONB006, ONB009, ONB025, ONB025_1,
    ONB026, SAV00, ONB000, ONB001,
    ONB007, ONB002, ONB008, ONB009_1,

    ONB018, ONB019, ONB009_2, ONB020,
    ONB022, ONB023, ONB023_1, ONB024,
    ONB025_2, ONB025_3, ONB025_4, ONB025_5, ONB025_6,
    ONB027,

    SHOP001, SHOP002,
    SHOP003, SHOP004, SHOP006, SHOP007,

    SAV001, SAV002, SAV002_1, SAV003,
    SAV004, SAV005, SAV006, SAV007, SAV008,

    DOC001, DOC002, DOC004, DOC006,
    DOC007, DOC008, DOC009, DOC010,
    DOC011, DOC012, DOC013, DOC014, DOC015,
    DOC015_1, DOC016, DOC017, DOC018, DOC019, DOC020,

    NM000,
    NM001,
    NM003, NM004, NM005, NM006, NM007, NM008, NM009;

    /**
     * Compares test with each constant's exact, case-sensitive name; null or unknown strings
     * return false rather than throwing as valueOf would.
     */
    public static boolean contains(String test) {
        for (CommonErrorCode c : values()) {
            if (c.name().equals(test)) {
                return true;
            }
        }
        return false;
    }

}
