/*
 * Holds one payment application's terminal parameter set as strings keyed by tag, and packs it
 * into a single TLV byte block. Values arrive either through the individual setters or through
 * initCEmvAidBean, which routes a tag name and its value to the matching field. A new bean starts
 * with the constructor's AID and empty strings everywhere else. toTlvByteArray then walks the
 * fields in a fixed order, skips each one still empty, adds most as hex text through TlvHelper and
 * four as raw string bytes, and returns the TLVList's binary form. equals and hashCode use the
 * same set of fields, so beans built from the same tag values compare and hash alike.
 */
package com.garnerex.aeps.feature.elralio.acpl.params;

import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import helpers.TlvHelper;

import com.garnerex.aeps.feature.elralio.acpl.utils.tag.PaymentTags;
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLV;
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLVList;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * Every field is a protected String, so subclasses and classes in the same package can assign
 * values directly, without going through the setters or the zero padding applied by the Long
 * floor-limit setter.
 */
public class CEmvAidBean implements Serializable {
    /**
     * Unlike every other field this one has no initializer; its value comes only from the
     * constructor, setmAID_9F06 or tag 9F06 in initCEmvAidBean.
     */
    protected String  mAID_9F06;// Application identifier (AID) – terminal
    /**
     * The empty-string default acts as the not-set marker for this and each following field:
     * toTlvByteArray adds no entry for a field still equal to "".
     */
    protected String  mASI_1F14 = "";// Application Selection Indicator
    protected String  mDefaultDDOL_1F02 = "";// Default Dynamic Data Authentication Data Object List (DDOL)
    protected String  mAppVersionNumber_9F09 = "";// Application version number
    /**
     * Held as text. The Long setter overload stores it zero-padded to twelve digits, while the
     * String setter and initCEmvAidBean store the text unchanged.
     */
    protected String mTerminalFloorLimit_9F1B = "";// Terminal floor limit
    protected String  mThresholdValueBiasedRandSelection_1F09 = "";// Threshold value for biased random selection
    protected String  mMaxTargetPercentBiasedRandSelection_1F07 = "";// Maximum target percentage for biased random selection
    protected String  mTargetPercentBiasedRandSelection_1F08 = "";// Target percentage for biased random selection
    protected String  mTerminalActionCodeDenial_1F05 = "";// Terminal action code denial
    protected String  mTerminalActionCodeOnline_1F06 = "";// Terminal action code online
    protected String  mTerminalActionCodeDefault_1F04 = "";// Terminal action code default
    protected String  mTerminalCapabilities_9F33 = "";// Terminal capabilities
    protected String  mAdditionalTerminalCapabilities_9F40 = "";// Additional terminal capabilities
    protected String  mAcquirerID_9F01 = "";// Acquirer ID
    protected String  mMerchantCategoryCode_9F15 = "";// Merchant category code
    protected String  mMerchantID_9F16 = "";// Merchant ID
    protected String  mMerchantNameLocation_9F4E = "";// Merchant name & location
    protected String  mTerminalID_9F1C = "";// Terminal identification
    protected String  mTransCurrencyExponent_5F36 = "";// Transaction currency exponent
    protected String  mTransRefCurrencyCode_9F3C = "";// Transaction reference currency code
    protected String  mTransRefCurrencyExponent_9F3D = "";// Transaction reference exponent
    protected String  mTerminalRiskManageData_9F1D = "";// Terminal risk management data
    protected String  mDefaultTDOL_1F03 = "";// Default transaction certificate data object list (TDOL)
    protected String  mTerminalCountryCode_9F1A = "";// Terminal country code
    protected String  mIFDSerial_9F1E = "";// Interface device (IFD) serial number
    protected String  mTransCurrencyCode_5F2A = "";// Transaction currency code
    protected String mTerminalType_9F35 = "";// Terminal type

    /**
     * The five transaction-data flags lack the m prefix used elsewhere but take part in equals,
     * hashCode, initCEmvAidBean and toTlvByteArray just as every other field does.
     */
    public String getTransSupportFloorlimitCheck_1F12() {
        return TransSupportFloorlimitCheck_1F12;
    }

    public String getTransSupportTransLog_1F13() {
        return TransSupportTransLog_1F13;
    }

    public String getTransSupportRandomTransSelection_1F15() {
        return TransSupportRandomTransSelection_1F15;
    }

    public String getTransSupportVelocityCheck_1F16() {
        return TransSupportVelocityCheck_1F16;
    }

    public String getTransForceOnline_1F0A() {
        return TransForceOnline_1F0A;
    }

    //Transaction Data
    protected String TransSupportFloorlimitCheck_1F12 = "";// Support Floorlimit Check
    /**
     * Like the other flags it defaults to "" and is emitted only after being set, by its setter or
     * by tags 1F12, 1F13, 1F15, 1F16 and 1F0A in initCEmvAidBean.
     */
    protected String TransSupportTransLog_1F13 = "";// Support Transaction Log
    protected String TransSupportRandomTransSelection_1F15 = "";// Support Random Transaction Selection
    protected String TransSupportVelocityCheck_1F16 = "";// Support Velocity Check
    protected String TransForceOnline_1F0A = "";// Force Online



    /**
     * Flag setters store the value as given, with no length or digit check; the text is passed on
     * as-is when toTlvByteArray runs.
     */
    public void setTransSupportFloorlimitCheck_1F12(String transSupportFloorlimitCheck_1F12) {
        TransSupportFloorlimitCheck_1F12 = transSupportFloorlimitCheck_1F12;
    }

    public void setTransSupportTransLog_1F13(String transSupportTransLog_1F13) {
        TransSupportTransLog_1F13 = transSupportTransLog_1F13;
    }

    public void setTransSupportRandomTransSelection_1F15(String transSupportRandomTransSelection_1F15) {
        TransSupportRandomTransSelection_1F15 = transSupportRandomTransSelection_1F15;
    }

    public void setTransSupportVelocityCheck_1F16(String transSupportVelocityCheck_1F16) {
        TransSupportVelocityCheck_1F16 = transSupportVelocityCheck_1F16;
    }

    public void setTransForceOnline_1F0A(String transForceOnline_1F0A) {
        TransForceOnline_1F0A = transForceOnline_1F0A;
    }

    /**
     * Only the AID is given up front; since every other field starts as "", calling toTlvByteArray
     * on a freshly built bean with a non-empty AID adds a single AID entry.
     */
    public CEmvAidBean(String mAID_9F06) {
        this.mAID_9F06 = mAID_9F06;
    }


    /**
     * Equality needs the exact same runtime class, so a subclass instance never equals a plain
     * CEmvAidBean even with matching fields. The annotation matches the use of java.util.Objects,
     * which Android provides from API 19 (KITKAT).
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean equals(Object o) {
        // Same reference short-circuits before the 32 field comparisons.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CEmvAidBean that = (CEmvAidBean) o;
        // Objects.equals treats two nulls as equal and does not throw when a field such as the AID
        // is null. All 32 fields must match, so an unset field ("") equals only another unset
        // field, and a padded floor limit "000000005000" does not equal an unpadded "5000".
        return  Objects.equals(mAID_9F06, that.mAID_9F06) &&
                Objects.equals(mASI_1F14, that.mASI_1F14) &&
                Objects.equals(mDefaultDDOL_1F02, that.mDefaultDDOL_1F02) &&
                Objects.equals(mAppVersionNumber_9F09, that.mAppVersionNumber_9F09) &&
                Objects.equals(mTerminalFloorLimit_9F1B, that.mTerminalFloorLimit_9F1B) &&
                Objects.equals(mThresholdValueBiasedRandSelection_1F09, that.mThresholdValueBiasedRandSelection_1F09) &&
                Objects.equals(mMaxTargetPercentBiasedRandSelection_1F07, that.mMaxTargetPercentBiasedRandSelection_1F07) &&
                Objects.equals(mTargetPercentBiasedRandSelection_1F08, that.mTargetPercentBiasedRandSelection_1F08) &&
                Objects.equals(mTerminalActionCodeDenial_1F05, that.mTerminalActionCodeDenial_1F05) &&
                Objects.equals(mTerminalActionCodeOnline_1F06, that.mTerminalActionCodeOnline_1F06) &&
                Objects.equals(mTerminalActionCodeDefault_1F04, that.mTerminalActionCodeDefault_1F04) &&
                Objects.equals(mTerminalCapabilities_9F33, that.mTerminalCapabilities_9F33) &&
                Objects.equals(mAdditionalTerminalCapabilities_9F40, that.mAdditionalTerminalCapabilities_9F40) &&
                Objects.equals(mAcquirerID_9F01, that.mAcquirerID_9F01) &&
                Objects.equals(mMerchantCategoryCode_9F15, that.mMerchantCategoryCode_9F15) &&
                Objects.equals(mMerchantID_9F16, that.mMerchantID_9F16) &&
                Objects.equals(mMerchantNameLocation_9F4E, that.mMerchantNameLocation_9F4E) &&
                Objects.equals(mTerminalID_9F1C, that.mTerminalID_9F1C) &&
                Objects.equals(mTransCurrencyExponent_5F36, that.mTransCurrencyExponent_5F36) &&
                Objects.equals(mTransRefCurrencyCode_9F3C, that.mTransRefCurrencyCode_9F3C) &&
                Objects.equals(mTransRefCurrencyExponent_9F3D, that.mTransRefCurrencyExponent_9F3D) &&
                Objects.equals(mTerminalRiskManageData_9F1D, that.mTerminalRiskManageData_9F1D) &&
                Objects.equals(mDefaultTDOL_1F03, that.mDefaultTDOL_1F03) &&
                Objects.equals(mTerminalCountryCode_9F1A, that.mTerminalCountryCode_9F1A) &&
                Objects.equals(mIFDSerial_9F1E, that.mIFDSerial_9F1E) &&
                Objects.equals(mTransCurrencyCode_5F2A, that.mTransCurrencyCode_5F2A)  &&
                Objects.equals(TransSupportFloorlimitCheck_1F12, that.TransSupportFloorlimitCheck_1F12) &&
                Objects.equals(TransSupportTransLog_1F13, that.TransSupportTransLog_1F13) &&
                Objects.equals(TransSupportRandomTransSelection_1F15, that.TransSupportRandomTransSelection_1F15) &&
                Objects.equals(TransForceOnline_1F0A, that.TransForceOnline_1F0A)  &&
                Objects.equals(mTerminalType_9F35, that.mTerminalType_9F35) &&
                Objects.equals(TransSupportVelocityCheck_1F16, that.TransSupportVelocityCheck_1F16);
    }

    /**
     * Hashes exactly the 32 fields compared in equals, so equal beans always produce the same
     * hash. Arrays.hashCode counts a null element as 0 and the result depends on element order, so
     * any field added to equals must be added here as well.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{mAID_9F06, mASI_1F14, mDefaultDDOL_1F02, mAppVersionNumber_9F09,
                mTerminalFloorLimit_9F1B, mThresholdValueBiasedRandSelection_1F09, mMaxTargetPercentBiasedRandSelection_1F07,
                mTargetPercentBiasedRandSelection_1F08, mTerminalActionCodeDenial_1F05, mTerminalActionCodeOnline_1F06,
                mTerminalActionCodeDefault_1F04, mTerminalCapabilities_9F33, mAdditionalTerminalCapabilities_9F40,
                mAcquirerID_9F01, mMerchantCategoryCode_9F15, mMerchantID_9F16, mMerchantNameLocation_9F4E,
                mTerminalID_9F1C, mTransCurrencyExponent_5F36, mTransRefCurrencyCode_9F3C, mTransRefCurrencyExponent_9F3D,
                mTerminalRiskManageData_9F1D, mDefaultTDOL_1F03, mTerminalCountryCode_9F1A, mIFDSerial_9F1E,
                mTransCurrencyCode_5F2A, TransSupportFloorlimitCheck_1F12, TransSupportTransLog_1F13,
                TransSupportRandomTransSelection_1F15, TransForceOnline_1F0A, mTerminalType_9F35,
                TransSupportVelocityCheck_1F16});
    }


    public String getmAID_9F06() {
        return mAID_9F06;
    }

    /**
     * Replaces the AID given to the constructor; initCEmvAidBean calls this for tag 9F06.
     */
    public void setmAID_9F06(String mAID_9F06) {
        this.mAID_9F06 = mAID_9F06;
    }

    public String getmASI_1F14() {
        return mASI_1F14;
    }

    public void setmASI_1F14(String mASI_1F14) {
        this.mASI_1F14 = mASI_1F14;
    }

    public String getmDefaultDDOL_1F02() {
        return mDefaultDDOL_1F02;
    }

    public void setmDefaultDDOL_1F02(String mDefaultDDOL_1F02) {
        this.mDefaultDDOL_1F02 = mDefaultDDOL_1F02;
    }

    public String getmAppVersionNumber_9F09() {
        return mAppVersionNumber_9F09;
    }

    public void setmAppVersionNumber_9F09(String mAppVersionNumber_9F09) {
        this.mAppVersionNumber_9F09 = mAppVersionNumber_9F09;
    }

    public String getmTerminalFloorLimit_9F1B() {
        return mTerminalFloorLimit_9F1B;
    }

    /**
     * Stores the text as given, without the padding of the Long overload; initCEmvAidBean reaches
     * this overload because it passes a String.
     */
    public void setmTerminalFloorLimit_9F1B(String mTerminalFloorLimit_9F1B) {
        this.mTerminalFloorLimit_9F1B = mTerminalFloorLimit_9F1B;
    }

    // Left-pads the value with zeros to 12 digits; longer values are ignored
    public void setmTerminalFloorLimit_9F1B(Long mTerminalFloorLimit_9F1B) {
        // String.valueOf gives the decimal digits of the number, so 5000 becomes "5000".
        String floorLimit = String.valueOf(mTerminalFloorLimit_9F1B);
        // A value with more than twelve digits, 1000000000000 or above, returns here and leaves
        // the previous floor limit in place with no error reported.
        if (floorLimit.length() > 12) {
            return;
        }
        // For "5000" this is 12 - 4 = 8; a twelve-digit value needs none and the loop below does
        // not run.
        int countZero = 12 - floorLimit.length();
        String zero = "";
        // Builds the padding one character at a time, at most twelve iterations.
        for (int i = 0; i < countZero; i++) {
            zero += "0";
        }

        // For 5000 the stored value is "000000005000", twelve characters, which toTlvByteArray
        // later hands to addHexTlv unchanged.
        this.mTerminalFloorLimit_9F1B = zero + floorLimit;
    }

    public String getmThresholdValueBiasedRandSelection_1F09() {
        return mThresholdValueBiasedRandSelection_1F09;
    }

    public void setmThresholdValueBiasedRandSelection_1F09(String mThresholdValueBiasedRandSelection_1F09) {
        this.mThresholdValueBiasedRandSelection_1F09 = mThresholdValueBiasedRandSelection_1F09;
    }

    public String getmMaxTargetPercentBiasedRandSelection_1F07() {
        return mMaxTargetPercentBiasedRandSelection_1F07;
    }

    public void setmMaxTargetPercentBiasedRandSelection_1F07(String mMaxTargetPercentBiasedRandSelection_1F07) {
        this.mMaxTargetPercentBiasedRandSelection_1F07 = mMaxTargetPercentBiasedRandSelection_1F07;
    }

    public String getmTargetPercentBiasedRandSelection_1F08() {
        return mTargetPercentBiasedRandSelection_1F08;
    }

    public void setmTargetPercentBiasedRandSelection_1F08(String mTargetPercentBiasedRandSelection_1F08) {
        this.mTargetPercentBiasedRandSelection_1F08 = mTargetPercentBiasedRandSelection_1F08;
    }

    public String getmTerminalActionCodeDenial_1F05() {
        return mTerminalActionCodeDenial_1F05;
    }

    public void setmTerminalActionCodeDenial_1F05(String mTerminalActionCodeDenial_1F05) {
        this.mTerminalActionCodeDenial_1F05 = mTerminalActionCodeDenial_1F05;
    }

    public String getmTerminalActionCodeOnline_1F06() {
        return mTerminalActionCodeOnline_1F06;
    }

    public void setmTerminalActionCodeOnline_1F06(String mTerminalActionCodeOnline_1F06) {
        this.mTerminalActionCodeOnline_1F06 = mTerminalActionCodeOnline_1F06;
    }

    public String getmTerminalActionCodeDefault_1F04() {
        return mTerminalActionCodeDefault_1F04;
    }

    public void setmTerminalActionCodeDefault_1F04(String mTerminalActionCodeDefault_1F04) {
        this.mTerminalActionCodeDefault_1F04 = mTerminalActionCodeDefault_1F04;
    }

    public String getmTerminalCapabilities_9F33() {
        return mTerminalCapabilities_9F33;
    }

    public void setmTerminalCapabilities_9F33(String mTerminalCapabilities_9F33) {
        this.mTerminalCapabilities_9F33 = mTerminalCapabilities_9F33;
    }

    public String getmAdditionalTerminalCapabilities_9F40() {
        return mAdditionalTerminalCapabilities_9F40;
    }

    public void setmAdditionalTerminalCapabilities_9F40(String mAdditionalTerminalCapabilities_9F40) {
        this.mAdditionalTerminalCapabilities_9F40 = mAdditionalTerminalCapabilities_9F40;
    }

    public String getmAcquirerID_9F01() {
        return mAcquirerID_9F01;
    }

    public void setmAcquirerID_9F01(String mAcquirerID_9F01) {
        this.mAcquirerID_9F01 = mAcquirerID_9F01;
    }

    public String getmMerchantCategoryCode_9F15() {
        return mMerchantCategoryCode_9F15;
    }

    public void setmMerchantCategoryCode_9F15(String mMerchantCategoryCode_9F15) {
        this.mMerchantCategoryCode_9F15 = mMerchantCategoryCode_9F15;
    }

    public String getmMerchantID_9F16() {
        return mMerchantID_9F16;
    }

    public void setmMerchantID_9F16(String mMerchantID_9F16) {
        this.mMerchantID_9F16 = mMerchantID_9F16;
    }

    public String getmMerchantNameLocation_9F4E() {
        return mMerchantNameLocation_9F4E;
    }

    public void setmMerchantNameLocation_9F4E(String mMerchantNameLocation_9F4E) {
        this.mMerchantNameLocation_9F4E = mMerchantNameLocation_9F4E;
    }

    public String getmTerminalID_9F1C() {
        return mTerminalID_9F1C;
    }

    public void setmTerminalID_9F1C(String mTerminalID_9F1C) {
        this.mTerminalID_9F1C = mTerminalID_9F1C;
    }

    public String getmTransCurrencyExponent_5F36() {
        return mTransCurrencyExponent_5F36;
    }

    public String getmTerminalType_9F35() {
        return mTerminalType_9F35;
    }

    public void setmTransCurrencyExponent_5F36(String mTransCurrencyExponent_5F36) {
        this.mTransCurrencyExponent_5F36 = mTransCurrencyExponent_5F36;
    }

    public String getmTransRefCurrencyCode_9F3C() {
        return mTransRefCurrencyCode_9F3C;
    }

    public void setmTransRefCurrencyCode_9F3C(String mTransRefCurrencyCode_9F3C) {
        this.mTransRefCurrencyCode_9F3C = mTransRefCurrencyCode_9F3C;
    }

    public String getmTransRefCurrencyExponent_9F3D() {
        return mTransRefCurrencyExponent_9F3D;
    }

    public void setmTransRefCurrencyExponent_9F3D(String mTransRefCurrencyExponent_9F3D) {
        this.mTransRefCurrencyExponent_9F3D = mTransRefCurrencyExponent_9F3D;
    }

    public String getmTerminalRiskManageData_9F1D() {
        return mTerminalRiskManageData_9F1D;
    }

    public void setmTerminalRiskManageData_9F1D(String mTerminalRiskManageData_9F1D) {
        this.mTerminalRiskManageData_9F1D = mTerminalRiskManageData_9F1D;
    }

    public String getmDefaultTDOL_1F03() {
        return mDefaultTDOL_1F03;
    }

    public void setmDefaultTDOL_1F03(String mDefaultTDOL_1F03) {
        this.mDefaultTDOL_1F03 = mDefaultTDOL_1F03;
    }

    public String getmTerminalCountryCode_9F1A() {
        return mTerminalCountryCode_9F1A;
    }

    public void setmTerminalCountryCode_9F1A(String mTerminalCountryCode_9F1A) {
        this.mTerminalCountryCode_9F1A = mTerminalCountryCode_9F1A;
    }

    public String getmIFDSerial_9F1E() {
        return mIFDSerial_9F1E;
    }

    public void setmIFDSerial_9F1E(String mIFDSerial_9F1E) {
        this.mIFDSerial_9F1E = mIFDSerial_9F1E;
    }

    public String getmTransCurrencyCode_5F2A() {
        return mTransCurrencyCode_5F2A;
    }

    public void setmTransCurrencyCode_5F2A(String mTransCurrencyCode_5F2A) {
        this.mTransCurrencyCode_5F2A = mTransCurrencyCode_5F2A;
    }


    public void setmTerminalType_9F35(String mTerminalType_9F35) {
        this.mTerminalType_9F35 = mTerminalType_9F35;
    }

    /**
     * Routes one tag/value pair to its setter. Matching ignores case, so "9f1b" and "9F1B" select
     * the same field. A tag not in the chain is dropped after logging, a repeated tag overwrites
     * the earlier value, and a null tag throws NullPointerException at the first comparison. The
     * floor limit arrives as a String, so it is stored unpadded.
     */
    public void initCEmvAidBean(String tag, String value) {
        // Logs every pair at info level before matching, merchant and terminal identifiers
        // included.
        Log.i("initCEmvClAidBean", "initCEmvClAidBean : tag = " + tag + "; value = " + value);
        // Each of the 32 tag strings appears once in the chain, so the first match is the only
        // match and branch order does not change the result.
        if (tag.equalsIgnoreCase("9F06")) setmAID_9F06(value);
        else if (tag.equalsIgnoreCase("1F14")) setmASI_1F14(value);
        else if (tag.equalsIgnoreCase("1F02")) setmDefaultDDOL_1F02(value);
        else if (tag.equalsIgnoreCase("9F09")) setmAppVersionNumber_9F09(value);
        else if (tag.equalsIgnoreCase("9F1B")) setmTerminalFloorLimit_9F1B(value);
        else if (tag.equalsIgnoreCase("1F09")) setmThresholdValueBiasedRandSelection_1F09(value);
        else if (tag.equalsIgnoreCase("1F07")) setmMaxTargetPercentBiasedRandSelection_1F07(value);
        else if (tag.equalsIgnoreCase("1F08")) setmTargetPercentBiasedRandSelection_1F08(value);
        else if (tag.equalsIgnoreCase("1F05")) setmTerminalActionCodeDenial_1F05(value);
        else if (tag.equalsIgnoreCase("1F06")) setmTerminalActionCodeOnline_1F06(value);
        else if (tag.equalsIgnoreCase("1F04")) setmTerminalActionCodeDefault_1F04(value);
        else if (tag.equalsIgnoreCase("9F33")) setmTerminalCapabilities_9F33(value);
        else if (tag.equalsIgnoreCase("9F40")) setmAdditionalTerminalCapabilities_9F40(value);
        else if (tag.equalsIgnoreCase("9F01")) setmAcquirerID_9F01(value);
        else if (tag.equalsIgnoreCase("9F15")) setmMerchantCategoryCode_9F15(value);
        else if (tag.equalsIgnoreCase("9F16")) setmMerchantID_9F16(value);
        else if (tag.equalsIgnoreCase("9F4E")) setmMerchantNameLocation_9F4E(value);
        else if (tag.equalsIgnoreCase("9F1C")) setmTerminalID_9F1C(value);
        else if (tag.equalsIgnoreCase("5F36")) setmTransCurrencyExponent_5F36(value);
        else if (tag.equalsIgnoreCase("9F3C")) setmTransRefCurrencyCode_9F3C(value);
        else if (tag.equalsIgnoreCase("9F3D")) setmTransRefCurrencyExponent_9F3D(value);
        else if (tag.equalsIgnoreCase("9F1D")) setmTerminalRiskManageData_9F1D(value);
        else if (tag.equalsIgnoreCase("1F03")) setmDefaultTDOL_1F03(value);
        else if (tag.equalsIgnoreCase("9F1A")) setmTerminalCountryCode_9F1A(value);
        else if (tag.equalsIgnoreCase("9F1E")) setmIFDSerial_9F1E(value);
        else if (tag.equalsIgnoreCase("5F2A")) setmTransCurrencyCode_5F2A(value);
        else if (tag.equalsIgnoreCase("1F12")) setTransSupportFloorlimitCheck_1F12(value);
        else if (tag.equalsIgnoreCase("1F13")) setTransSupportTransLog_1F13(value);
        else if (tag.equalsIgnoreCase("1F15")) setTransSupportRandomTransSelection_1F15(value);
        else if (tag.equalsIgnoreCase("1F16")) setTransSupportVelocityCheck_1F16(value);
        else if (tag.equalsIgnoreCase("1F0A")) setTransForceOnline_1F0A(value);
        else if (tag.equalsIgnoreCase("9F35")) setmTerminalType_9F35(value);

    }

    /**
     * Builds a multi-line dump, one field per line with its value in single quotes; a null value
     * prints as the text null. The labels and the list of fields are fixed text, so a new field
     * has to be added here by hand.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CEmvClAidBean{");
        sb.append("\nmAID_9F06='").append(mAID_9F06).append('\'');
        sb.append("\n, mASI_1F14 =='").append(mASI_1F14).append('\'');
        sb.append("\n, mDefaultDDOL_1F02 ='").append(mDefaultDDOL_1F02).append('\'');
        sb.append("\n, mAppVersionNumber_9F09 ='").append(mAppVersionNumber_9F09).append('\'');
        sb.append("\n, mTerminalFloorLimit_9F1B ='").append(mTerminalFloorLimit_9F1B).append('\'');
        sb.append("\n, mThresholdValueBiasedRandSelection_1F09 ='").append(mThresholdValueBiasedRandSelection_1F09).append('\'');
        sb.append("\n, mMaxTargetPercentBiasedRandSelection_1F07 ='").append(mMaxTargetPercentBiasedRandSelection_1F07).append('\'');
        sb.append("\n, mTargetPercentBiasedRandSelection_1F08 ='").append(mTargetPercentBiasedRandSelection_1F08).append('\'');
        sb.append("\n, mTerminalActionCodeDenial_1F05 ='").append(mTerminalActionCodeDenial_1F05).append('\'');
        sb.append("\n, mTerminalActionCodeOnline_1F06 ='").append(mTerminalActionCodeOnline_1F06).append('\'');
        sb.append("\n, mTerminalActionCodeDefault_1F04 ='").append(mTerminalActionCodeDefault_1F04).append('\'');
        sb.append("\n, mTerminalCapabilities_9F33 ='").append(mTerminalCapabilities_9F33).append('\'');
        sb.append("\n, mAdditionalTerminalCapabilities_9F40 ='").append(mAdditionalTerminalCapabilities_9F40).append('\'');
        sb.append("\n, mAcquirerID_9F01 ='").append(mAcquirerID_9F01).append('\'');
        sb.append("\n, mMerchantCategoryCode_9F15 ='").append(mMerchantCategoryCode_9F15).append('\'');
        sb.append("\n, mMerchantID_9F16 ='").append(mMerchantID_9F16).append('\'');
        sb.append("\n, mMerchantNameLocation_9F4E ='").append(mMerchantNameLocation_9F4E).append('\'');
        sb.append("\n, mTerminalID_9F1C ='").append(mTerminalID_9F1C).append('\'');
        sb.append("\n, mTransCurrencyExponent_5F36 ='").append(mTransCurrencyExponent_5F36).append('\'');
        sb.append("\n, mTransRefCurrencyCode_9F3C ='").append(mTransRefCurrencyCode_9F3C).append('\'');
        sb.append("\n, mTransRefCurrencyExponent_9F3D ='").append(mTransRefCurrencyExponent_9F3D).append('\'');
        sb.append("\n, mTerminalRiskManageData_9F1D ='").append(mTerminalRiskManageData_9F1D).append('\'');
        sb.append("\n, mDefaultTDOL_1F03 ='").append(mDefaultTDOL_1F03).append('\'');
        sb.append("\n, mTerminalCountryCode_9F1A ='").append(mTerminalCountryCode_9F1A).append('\'');
        sb.append("\n, mIFDSerial_9F1E ='").append(mIFDSerial_9F1E).append('\'');
        sb.append("\n, mTransCurrencyCode_5F2A ='").append(mTransCurrencyCode_5F2A).append('\'');
        sb.append("\n, TransForceOnline_1F0A ='").append(TransForceOnline_1F0A).append('\'');
        sb.append("\n, mTerminalType_9F35 ='").append(mTerminalType_9F35).append('\'');
        sb.append("\n}");
        return sb.toString();
    }

    /**
     * Entries are added to the TLVList in the order of the blocks below, which differs from
     * declaration order: the kernel flags follow the currency code, and merchant name 9F4E and
     * terminal type 9F35 come last. Each block is guarded by an empty-string check, so an unset
     * field adds no entry at all. Tag bytes come from PaymentTags constants, not from the field
     * name suffixes.
     */
    public byte[] toTlvByteArray() {
        // Collects every entry first; the bytes are produced once, by toBinary at the end.
        TLVList tlvList = new TLVList();
        // Putting the literal first means the test itself does not throw when a field is null.
        if (!"".equals(mAID_9F06)) {
            byte[] TagBytes = PaymentTags.AID_TERMINAL.getTagBytes();
            TlvHelper.addHexTlv(mAID_9F06, TagBytes, tlvList);
        }
        if (!"".equals(mASI_1F14)) {
            byte[] TagBytes = PaymentTags.FT_APPLICATION_SELECTION_INDICATOR.getTagBytes();
            TlvHelper.addHexTlv(mASI_1F14, TagBytes, tlvList);
        }
        if (!"".equals(mDefaultDDOL_1F02)) {
            byte[] TagBytes = PaymentTags.FT_DEFAULT_DYNAMIC_DATA_DDOL.getTagBytes();
            TlvHelper.addHexTlv(mDefaultDDOL_1F02, TagBytes, tlvList);
        }
        // Hex-text fields such as this one reach TlvHelper.addHexTlv exactly as stored; no
        // trimming or padding is applied here.
        if (!"".equals(mAppVersionNumber_9F09)) {
            byte[] TagBytes = PaymentTags.APP_VERSION_NUMBER_TERMINAL.getTagBytes();
            TlvHelper.addHexTlv(mAppVersionNumber_9F09, TagBytes, tlvList);
        }
        // Holds either the padded twelve-digit text from the Long setter or whatever text the
        // String setter received. As hex digits, "000000005000" makes six bytes.
        if (!"".equals(mTerminalFloorLimit_9F1B)) {
            byte[] TagBytes = PaymentTags.TERMINAL_FLOOR_LIMIT.getTagBytes();
            TlvHelper.addHexTlv(mTerminalFloorLimit_9F1B, TagBytes, tlvList);
        }
        if (!"".equals(mThresholdValueBiasedRandSelection_1F09)) {
            byte[] TagBytes = PaymentTags.FT_THRESHOLD_VALUE_FOR_BIASED_RANDOM_SELECTION.getTagBytes();
            TlvHelper.addHexTlv(mThresholdValueBiasedRandSelection_1F09, TagBytes, tlvList);
        }
        if (!"".equals(mMaxTargetPercentBiasedRandSelection_1F07)) {
            byte[] TagBytes = PaymentTags.FT_MAXIMUM_TARGET_PERCENTAGE_TO_BE_USED_FOR_BIASED_RANDOM_SELECTION.getTagBytes();
            TlvHelper.addHexTlv(mMaxTargetPercentBiasedRandSelection_1F07, TagBytes, tlvList);
        }
        if (!"".equals(mTargetPercentBiasedRandSelection_1F08)) {
            byte[] TagBytes = PaymentTags.FT_TARGET_PERCENTAGE_TO_BE_USED_FOR_BIASED_RANDOM_SELECTION.getTagBytes();
            TlvHelper.addHexTlv(mTargetPercentBiasedRandSelection_1F08, TagBytes, tlvList);
        }

        // The three action codes are separate entries, so any one can be set and emitted without
        // the others.
        if (!"".equals(mTerminalActionCodeDenial_1F05)) {
            byte[] TagBytes = PaymentTags.FT_TERMINAL_ACTION_CODE_DENIAL.getTagBytes();
            TlvHelper.addHexTlv(mTerminalActionCodeDenial_1F05, TagBytes, tlvList);
        }
        if (!"".equals(mTerminalActionCodeOnline_1F06)) {
            byte[] TagBytes = PaymentTags.FT_TERMINAL_ACTION_CODE_ONLINE.getTagBytes();
            TlvHelper.addHexTlv(mTerminalActionCodeOnline_1F06, TagBytes, tlvList);
        }
        if (!"".equals(mTerminalActionCodeDefault_1F04)) {
            byte[] TagBytes = PaymentTags.FT_TERMINAL_ACTION_CODE_DEFAULT.getTagBytes();
            TlvHelper.addHexTlv(mTerminalActionCodeDefault_1F04, TagBytes, tlvList);
        }
        if (!"".equals(mTerminalCapabilities_9F33)) {
            byte[] TagBytes = PaymentTags.TERMINAL_CAPABILITIES.getTagBytes();
            TlvHelper.addHexTlv(mTerminalCapabilities_9F33, TagBytes, tlvList);
        }
        if (!"".equals(mAdditionalTerminalCapabilities_9F40)) {
            byte[] TagBytes = PaymentTags.ADDITIONAL_TERMINAL_CAPABILITIES.getTagBytes();
            TlvHelper.addHexTlv(mAdditionalTerminalCapabilities_9F40, TagBytes, tlvList);
        }
        if (!"".equals(mAcquirerID_9F01)) {
            byte[] TagBytes = PaymentTags.ACQUIRER_ID.getTagBytes();
            TlvHelper.addHexTlv(mAcquirerID_9F01, TagBytes, tlvList);
        }
        if (!"".equals(mMerchantCategoryCode_9F15)) {
            byte[] TagBytes = PaymentTags.MERCHANT_CATEGORY_CODE.getTagBytes();
            TlvHelper.addHexTlv(mMerchantCategoryCode_9F15, TagBytes, tlvList);
        }

        // Merchant ID, terminal ID, IFD serial and merchant name are stored as raw string bytes
        if (!"".equals(mMerchantID_9F16)) {
            // getBytes() uses the platform default charset, UTF-8 on Android, so a character
            // outside ASCII takes more than one byte and the data handed to TLV.fromData is longer
            // than the character count.
            tlvList.addTLV(TLV.fromData(PaymentTags.MERCHANT_IDENTIFIER.getTagBytes(), mMerchantID_9F16.getBytes()));
        }
        if (!"".equals(mTerminalID_9F1C)) {
            // Same raw-byte path, so an eight-character terminal ID becomes eight bytes, one per
            // character, rather than being read as hex digits.
            tlvList.addTLV(TLV.fromData(PaymentTags.TERMINAL_IDENTIFICATION.getTagBytes(), mTerminalID_9F1C.getBytes()));
        }
        if (!"".equals(mTransCurrencyExponent_5F36)) {
            byte[] TagBytes = PaymentTags.TRANSACTION_CURRENCY_EXP.getTagBytes();
            TlvHelper.addHexTlv(mTransCurrencyExponent_5F36, TagBytes, tlvList);
        }
        if (!"".equals(mTransRefCurrencyCode_9F3C)) {
            byte[] TagBytes = PaymentTags.TRANSACTION_REFERENCE_CURRENCY_CODE.getTagBytes();
            TlvHelper.addHexTlv(mTransRefCurrencyCode_9F3C, TagBytes, tlvList);
        }
        if (!"".equals(mTransRefCurrencyExponent_9F3D)) {
            byte[] TagBytes = PaymentTags.TRANSACTION_REFERENCE_CURRENCY_EXP.getTagBytes();
            TlvHelper.addHexTlv(mTransRefCurrencyExponent_9F3D, TagBytes, tlvList);
        }
        if (!"".equals(mTerminalRiskManageData_9F1D)) {
            byte[] TagBytes = PaymentTags.TERMINAL_RISK_MANAGEMENT_DATA.getTagBytes();
            TlvHelper.addHexTlv(mTerminalRiskManageData_9F1D, TagBytes, tlvList);
        }

        // The default TDOL goes in as hex text like the default DDOL above; both are independent
        // entries.
        if (!"".equals(mDefaultTDOL_1F03)) {
            byte[] TagBytes = PaymentTags.FT_DEFAULT_TRANSACTION_CERTIFICATE_DATA_OBJECT_LIST.getTagBytes();
            TlvHelper.addHexTlv(mDefaultTDOL_1F03, TagBytes, tlvList);
        }

        if (!"".equals(mTerminalCountryCode_9F1A)) {
            byte[] TagBytes = PaymentTags.TERMINAL_COUNTRY_CODE.getTagBytes();
            TlvHelper.addHexTlv(mTerminalCountryCode_9F1A, TagBytes, tlvList);
        }
        if (!"".equals(mIFDSerial_9F1E)) {
            // The serial number is also added as raw character bytes.
            tlvList.addTLV(TLV.fromData(PaymentTags.INTERFACE_DEVICE_SERIAL_NUMBER.getTagBytes(), mIFDSerial_9F1E.getBytes()));
        }

        if (!"".equals(mTransCurrencyCode_5F2A)) {
            byte[] TagBytes = PaymentTags.TRANSACTION_CURRENCY_CODE.getTagBytes();
            TlvHelper.addHexTlv(mTransCurrencyCode_5F2A, TagBytes, tlvList);
        }
        // The kernel flags are placed after the currency code and all pass through addHexTlv.
        if (!"".equals(TransSupportFloorlimitCheck_1F12)) {
            byte[] TagBytes = PaymentTags.FT_EMV_KERNEL_SUPPORT_FLOORLIMIT_CHECK.getTagBytes();
            TlvHelper.addHexTlv(TransSupportFloorlimitCheck_1F12, TagBytes, tlvList);
        }
        if (!"".equals(TransSupportTransLog_1F13)) {
            byte[] TagBytes = PaymentTags.FT_EMV_KERNEL_SUPPORT_TRANS_LOG.getTagBytes();
            TlvHelper.addHexTlv(TransSupportTransLog_1F13, TagBytes, tlvList);
        }
        if (!"".equals(TransSupportRandomTransSelection_1F15)) {
            byte[] TagBytes = PaymentTags.FT_EMV_KERNEL_SUPPORT_RANDOM_TRANS_SELECTION.getTagBytes();
            TlvHelper.addHexTlv(TransSupportRandomTransSelection_1F15, TagBytes, tlvList);
        }
        if (!"".equals(TransSupportVelocityCheck_1F16)) {
            byte[] TagBytes = PaymentTags.FT_EMV_KERNEL_SUPPORT_VELOCITY_CHECK.getTagBytes();
            TlvHelper.addHexTlv(TransSupportVelocityCheck_1F16, TagBytes, tlvList);
        }
        if (!"".equals(TransForceOnline_1F0A)) {
            byte[] TagBytes = PaymentTags.FT_KERNEL_FORCE_ONLINE.getTagBytes();
            TlvHelper.addHexTlv(TransForceOnline_1F0A, TagBytes, tlvList);
        }
        // Added after the kernel flags rather than beside the other merchant fields, as raw
        // character bytes.
        if (!"".equals(mMerchantNameLocation_9F4E)) {
            tlvList.addTLV(TLV.fromData(PaymentTags.MERCHANT_NAME_AND_LOCATION.getTagBytes(), mMerchantNameLocation_9F4E.getBytes()));
        }

        if (!"".equals(mTerminalType_9F35)) {
            // The value goes in as hex digits. For example "22" is sent as the single byte 0x22.
            byte[] TagBytes = PaymentTags.TERMINAL_TYPE.getTagBytes();
            TlvHelper.addHexTlv(mTerminalType_9F35, TagBytes, tlvList);

        }

        // Logs the whole list at error level under the tag FTSDK on every call, merchant name and
        // terminal identifiers included.
        Log.e("FTSDK", "EMV azTrans " + tlvList.toString());
        // The return value is the encoded form of all entries added above, in the order they were
        // added.
        return tlvList.toBinary();
    }


}
