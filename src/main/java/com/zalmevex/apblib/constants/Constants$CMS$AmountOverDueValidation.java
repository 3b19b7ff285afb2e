package com.zalmevex.apblib.constants;

public enum Constants$CMS$AmountOverDueValidation {
    LT("LT"),
    LTE("LTE"),
    GT("GT"),
    GTE("GTE"),
    NONE("NONE");

    private final String value;

    Constants$CMS$AmountOverDueValidation(String validation) {
        value = validation;
    }

    /**
     * Matching ignores case. A null or unrecognised value yields NONE, so this never returns null.
     */
    public static Constants$CMS$AmountOverDueValidation getValidation(String value) {
        if (value != null) {
            for (Constants$CMS$AmountOverDueValidation validation: values()) {
                if (value.equalsIgnoreCase(validation.value)) {
                    return validation;
                }
            }
        }
        return NONE;
    }
}
