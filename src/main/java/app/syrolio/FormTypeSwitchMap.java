/*
 * Builds two tables at class load that turn an enum constant's ordinal into a fixed case number. A
 * switch can then branch on table[e.ordinal()] with numbering that does not depend on the enum's
 * declaration order. Slots for constants not listed stay 0, which matches no case. Each store has
 * its own NoSuchFieldError catch, so a constant absent at run time is skipped without failing
 * class initialization, and the others still map.
 */
package app.syrolio;

import com.zalmevex.apblib.constants.Constants;
import com.zalmevex.apblib.formbuilder.utils.FormConstants;

/**
 * Ordinal lookup tables for switches over FormConstants.TYPE and
 * Constants.CMS.AmountOverDueValidation.
 */
public abstract class FormTypeSwitchMap {
    /**
     * Indexed by FormConstants.TYPE ordinal. It holds 1 for DROPDOWN through 21 for DENIAL_MSG, in
     * the order stored below.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * Indexed by AmountOverDueValidation ordinal, with LT, LTE, GT and GTE mapped to 1 through 4.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Sized from values() at run time, so the table covers every constant the enum then has,
        // including any added later, each starting at 0.
        int[] typeMapping = new int[FormConstants.TYPE.values().length];
        try {
            // Example: if DROPDOWN's ordinal is 4, slot 4 gets 1, and a switch on the table's
            // value for DROPDOWN takes case 1.
            typeMapping[FormConstants.TYPE.DROPDOWN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.FETCH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.SUBMIT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.DENIALFETCH.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.DENOMINATION.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.CALENDER.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.SEARCHABLE_DROPDOWN.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.SEARCHABLE_TEXT.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.SEARCHABLE_NUMERIC.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.SPECIAL_SEARCHABLE_TEXT.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.SPECIAL_SEARCHABLE_NUMERIC.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.CHECKBOX.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.RADIO.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.RADIOGROUP.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.CHECKBOXGROUP.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.ITERATIVE_FETCH.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.CALCULATIVEGROUP.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.TEXT.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.NUMERIC.ordinal()] = 19;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.CHECKBOX_DESC.ordinal()] = 20;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.DENIAL_MSG.ordinal()] = 21;
        } catch (NoSuchFieldError ignored) {}
        // Published only after every slot is filled, since each static final field is set once in
        // this initializer.
        $EnumSwitchMapping$0 = typeMapping;
        int[] overdueMapping = new int[Constants.CMS.AmountOverDueValidation.values().length];
        try {
            overdueMapping[Constants.CMS.AmountOverDueValidation.LT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            overdueMapping[Constants.CMS.AmountOverDueValidation.LTE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            overdueMapping[Constants.CMS.AmountOverDueValidation.GT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            overdueMapping[Constants.CMS.AmountOverDueValidation.GTE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$1 = overdueMapping;
    }
}
