/*
 * Holds a lookup table that turns each FormConstants.TYPE constant into a small case number, so
 * code can branch on a form field type by reading one int array slot indexed by the constant's
 * ordinal. The table is filled once, in the static initializer, when the class first loads; after
 * that every read is a plain array access. Slots for constants not listed below keep 0, so a
 * reader must treat 0 as matching no case.
 */
package com.zalmevex.apblib.formbuilder.dto;

import com.zalmevex.apblib.formbuilder.utils.FormConstants;

public abstract class FormTypeSwitchMap2 {
    /**
     * Sized to the number of TYPE constants, so any ordinal is a valid index. Java zero-fills the
     * array, and nineteen slots get the numbers 1 to 19 below, in listing order rather than
     * ordinal order. For example, DROPDOWN's slot holds 1 and SUBMIT's holds 19, while NUMERIC,
     * PASSWORD and the other unlisted constants read back 0.
     */
    public static final int[] $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE = new int[FormConstants.TYPE.values().length];

    static {
        // Each assignment has its own try. If the TYPE enum loaded at run time lacks one of these
        // constants, the NoSuchFieldError skips only that slot and the remaining entries are still
        // filled.
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.DROPDOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.SEARCHABLE_DROPDOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.SEARCHABLE_TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.SPECIAL_SEARCHABLE_TEXT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.SEARCHABLE_NUMERIC.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.SPECIAL_SEARCHABLE_NUMERIC.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.CHECKBOX.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.RADIO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.RADIOGROUP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.CHECKBOXGROUP.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.ITERATIVE_FETCH.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.CALCULATIVEGROUP.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.CHECKBOX_DESC.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.DENOMINATION.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.CALENDER.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.TEXT.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.FETCH.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.DENIALFETCH.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$airtel$apblib$formbuilder$utils$FormConstants$TYPE[FormConstants.TYPE.SUBMIT.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
    }
}
