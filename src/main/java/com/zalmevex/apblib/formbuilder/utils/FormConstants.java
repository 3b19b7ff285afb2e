package com.zalmevex.apblib.formbuilder.utils;

/**
 * Field types and layouts of the form builder. FormBuilderUtils maps the codes that a form's
 * JSON carries ("AN", "SD", "TWO_COLUMN", ...) onto these.
 */
public final class FormConstants {

    private FormConstants() {
    }

    public enum TYPE {
        TEXT,
        NUMERIC,
        RECEIPT_MODE,
        SEARCHABLE_TEXT,
        SEARCHABLE_NUMERIC,
        SEARCHABLE_DROPDOWN,
        DROPDOWN,
        CALENDER,
        PASSWORD,
        PASSWORD_NUMERIC,
        SPECIAL_SEARCHABLE_TEXT,
        SPECIAL_SEARCHABLE_NUMERIC,
        RADIOGROUP,
        RADIO,
        SUBMIT,
        ITERATIVE_FETCH,
        FETCH,
        CHECKBOXGROUP,
        CHECKBOX,
        DENOMINATION,
        CALCULATIVEGROUP,
        CHECKBOX_DESC,
        DENIAL_MSG,
        DENIALFETCH,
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
