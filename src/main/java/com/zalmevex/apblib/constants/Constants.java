package com.zalmevex.apblib.constants;

public final class Constants {

    private Constants() {
    }

    public static final class CMS {

        private CMS() {
        }

        public enum AmountOverDueValidation {
            LT("LT"),
            LTE("LTE"),
            GT("GT"),
            GTE("GTE"),
            NONE("NONE");

            private final String value;

            AmountOverDueValidation(String validation) {
                value = validation;
            }

            /**
             * Matching ignores case. A null or unrecognised value yields NONE, so this never returns null.
             */
            public static AmountOverDueValidation getValidation(String value) {
                if (value != null) {
                    for (AmountOverDueValidation validation: values()) {
                        if (value.equalsIgnoreCase(validation.value)) {
                            return validation;
                        }
                    }
                }
                return NONE;
            }
        }
    }

    /**
     * Only these two statuses can be represented.
     */
    public enum MARITAL_STATUS {
        MARRIED,
        SINGLE
    }
}
