package com.zalmevex.apblib.formbuilder.utils;

/**
 * Field types and layouts of the form builder. FormBuilderUtils maps the codes that a form's
 * JSON carries ("AN", "SD", "TWO_COLUMN", ...) onto these.
 */
public final class FormConstants {

    private FormConstants() {
    }

    public enum TYPE {
        // In the order whose ordinals FormManager's switches read (0 DROPDOWN, 3 CALENDER, 18
        // SEARCHABLE_DROPDOWN, 23 DENOMINATION, ...).
        DROPDOWN,
        TEXT,
        NUMERIC,
        CALENDER,
        RECEIPT_MODE,
        SUBMIT,
        FETCH,
        SEARCHABLE_TEXT,
        SEARCHABLE_NUMERIC,
        PASSWORD,
        RADIO,
        CHECKBOX,
        CHECKBOX_DESC,
        PASSWORD_NUMERIC,
        SPECIAL_SEARCHABLE_TEXT,
        SPECIAL_SEARCHABLE_NUMERIC,
        RADIOGROUP,
        DENIAL_MSG,
        SEARCHABLE_DROPDOWN,
        CHECKBOXGROUP,
        ITERATIVE_FETCH,
        CALCULATIVEGROUP,
        DENIALFETCH,
        DENOMINATION,
        // The row types that the CMS screens switch on.
        AMOUNT,
        EDIT_TEXT,
        MASKED_EDIT_TEXT,
        BUTTON,
        POST_BUTTON,
        DOWNLOAD_BUTTON,
        SAN,
        SAN_DEPENDENT_NUMBER,
        SAN_DEPENDENT_DATA,
        SSAN,
        SSAN_DEPENDENT_NUMBER,
        SPECIAL_SEARCHABLE,
        DROP_DOWN,
        DENOMINATION_TABLE,
        RADIO_GROUP,
        RADIO_BUTTON,
        CHECKBOX_GROUP,
        CALCULATIVE_GROUP,
        DEMAIK_FETCH
    }

    public enum FIELD_LAYOUT {
        LIST,
        HEADERS,
        TWO_COLUMN,
        THREE_COLUMN
    }
}
