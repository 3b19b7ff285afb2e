/*
 * Holds EMV-style terminal and merchant settings as strings, each field named after the tag string
 * that initDefaultParams maps to it. Values arrive one tag at a time through initDefaultParams or
 * through the individual setters. toTlvByteArray then reads the fields at the moment it is called
 * and packs every non-empty one into a single TLV byte array. An empty string marks a field as
 * unset, so only fields assigned a non-empty value appear in the output. equals, hashCode and
 * toString all cover the same 21 fields.
 */
package com.garnerex.aeps.feature.elralio.acpl.params;

import helpers.TlvHelper;

import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.garnerex.aeps.feature.elralio.acpl.utils.tag.PaymentTags;
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLV;
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLVList;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * Mutable and unsynchronized, with no constructor beyond the default. As a Serializable class with
 * only non-transient String fields, default Java serialization writes all 21 values.
 */
public class DefaultParamsBean implements Serializable {

    /**
     * Every field starts as "" and toTlvByteArray skips a field whose value equals "". A freshly
     * built bean therefore encodes to a list with no entries until something is set.
     */
    protected String mAcquirerID_9F01 = "";
    protected String mTerminalID_9F1C = "";
    protected String mIFDSerial_9F1E = "";
    protected String mTerminalCapabilities_9F33 = "";
    protected String mAdditionalTerminalCapabilities_9F40 = "";
    protected String mTerminalType_9F35 = "";
    protected String mMerchantCategoryCode_9F15 = "";
    protected String mMerchantID_9F16 = "";
    protected String mTerminalCountryCode_9F1A = "";
    protected String mMerchantNameLocation_9F4E = "";
    protected String mTerminalActionCodeDenial_1F05 = "";
    protected String mTerminalActionCodeOnline_1F06 = "";
    protected String mTerminalActionCodeDefault_1F04 = "";
    /**
     * Can be set two ways: the String setter stores the text exactly as given, while the Long
     * overload zero-pads the number to 12 digits first.
     */
    protected String mTerminalFloorLimit_9F1B = "";
    protected String mMaxTargetPercentBiasedRandSelection_1F07 = "";
    protected String mTargetPercentBiasedRandSelection_1F08 = "";
    protected String mThresholdValueBiasedRandSelection_1F09 = "";
    protected String mTransCurrencyCode_5F2A = "";
    protected String mTransCurrencyExponent_5F36 = "";
    protected String mTransRefCurrencyCode_9F3C = "";
    protected String mTransRefCurrencyExponent_9F3D = "";

    /**
     * java.util.Objects, used throughout equals, first appeared in Android API 19, hence the
     * KitKat requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // DefaultParamsBean, even when all 21 fields match.
        if (obj == null || getClass() != obj.getClass()) return false;
        DefaultParamsBean that = (DefaultParamsBean) obj;
        // Objects.equals treats two nulls as equal and a null versus "" as different, and the
        // first mismatching field ends the chain with false.
        if (!Objects.equals(mTerminalFloorLimit_9F1B, that.mTerminalFloorLimit_9F1B) ||
                !Objects.equals(mTerminalActionCodeDenial_1F05, that.mTerminalActionCodeDenial_1F05) ||
                !Objects.equals(mTerminalActionCodeOnline_1F06, that.mTerminalActionCodeOnline_1F06) ||
                !Objects.equals(mTerminalActionCodeDefault_1F04, that.mTerminalActionCodeDefault_1F04) ||
                !Objects.equals(mTerminalCapabilities_9F33, that.mTerminalCapabilities_9F33) ||
                !Objects.equals(mAdditionalTerminalCapabilities_9F40, that.mAdditionalTerminalCapabilities_9F40) ||
                !Objects.equals(mAcquirerID_9F01, that.mAcquirerID_9F01) ||
                !Objects.equals(mMerchantCategoryCode_9F15, that.mMerchantCategoryCode_9F15) ||
                !Objects.equals(mMerchantID_9F16, that.mMerchantID_9F16) ||
                !Objects.equals(mMerchantNameLocation_9F4E, that.mMerchantNameLocation_9F4E) ||
                !Objects.equals(mTerminalID_9F1C, that.mTerminalID_9F1C) ||
                !Objects.equals(mTerminalCountryCode_9F1A, that.mTerminalCountryCode_9F1A) ||
                !Objects.equals(mIFDSerial_9F1E, that.mIFDSerial_9F1E) ||
                !Objects.equals(mTerminalType_9F35, that.mTerminalType_9F35) ||
                !Objects.equals(mMaxTargetPercentBiasedRandSelection_1F07, that.mMaxTargetPercentBiasedRandSelection_1F07) ||
                !Objects.equals(mTargetPercentBiasedRandSelection_1F08, that.mTargetPercentBiasedRandSelection_1F08) ||
                !Objects.equals(mThresholdValueBiasedRandSelection_1F09, that.mThresholdValueBiasedRandSelection_1F09) ||
                !Objects.equals(mTransCurrencyCode_5F2A, that.mTransCurrencyCode_5F2A) ||
                !Objects.equals(mTransCurrencyExponent_5F36, that.mTransCurrencyExponent_5F36) ||
                !Objects.equals(mTransRefCurrencyCode_9F3C, that.mTransRefCurrencyCode_9F3C) ||
                !Objects.equals(mTransRefCurrencyExponent_9F3D, that.mTransRefCurrencyExponent_9F3D)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same 21 fields that equals compares, so beans that are equal always get equal
        // hash codes; Arrays.hashCode counts a null element as 0.
        return Arrays.hashCode(new Object[]{
                mTerminalFloorLimit_9F1B, mTerminalActionCodeDenial_1F05, mTerminalActionCodeOnline_1F06,
                mTerminalActionCodeDefault_1F04, mTerminalCapabilities_9F33, mAdditionalTerminalCapabilities_9F40,
                mAcquirerID_9F01, mMerchantCategoryCode_9F15, mMerchantID_9F16, mMerchantNameLocation_9F4E,
                mTerminalID_9F1C, mTerminalCountryCode_9F1A, mIFDSerial_9F1E, mTerminalType_9F35,
                mMaxTargetPercentBiasedRandSelection_1F07, mTargetPercentBiasedRandSelection_1F08,
                mThresholdValueBiasedRandSelection_1F09, mTransCurrencyCode_5F2A, mTransCurrencyExponent_5F36,
                mTransRefCurrencyCode_9F3C, mTransRefCurrencyExponent_9F3D});
    }

    /**
     * Each getter returns the stored string unchanged, which is "" for a field that was never set.
     */
    public String getmAcquirerID_9F01() {
        return mAcquirerID_9F01;
    }

    public String getmAdditionalTerminalCapabilities_9F40() {
        return mAdditionalTerminalCapabilities_9F40;
    }

    public String getmIFDSerial_9F1E() {
        return mIFDSerial_9F1E;
    }

    public String getmMaxTargetPercentBiasedRandSelection_1F07() {
        return mMaxTargetPercentBiasedRandSelection_1F07;
    }

    public String getmMerchantCategoryCode_9F15() {
        return mMerchantCategoryCode_9F15;
    }

    public String getmMerchantID_9F16() {
        return mMerchantID_9F16;
    }

    public String getmMerchantNameLocation_9F4E() {
        return mMerchantNameLocation_9F4E;
    }

    public String getmTargetPercentBiasedRandSelection_1F08() {
        return mTargetPercentBiasedRandSelection_1F08;
    }

    public String getmTerminalActionCodeDefault_1F04() {
        return mTerminalActionCodeDefault_1F04;
    }

    public String getmTerminalActionCodeDenial_1F05() {
        return mTerminalActionCodeDenial_1F05;
    }

    public String getmTerminalActionCodeOnline_1F06() {
        return mTerminalActionCodeOnline_1F06;
    }

    public String getmTerminalCapabilities_9F33() {
        return mTerminalCapabilities_9F33;
    }

    public String getmTerminalCountryCode_9F1A() {
        return mTerminalCountryCode_9F1A;
    }

    public String getmTerminalFloorLimit_9F1B() {
        return mTerminalFloorLimit_9F1B;
    }

    public String getmTerminalID_9F1C() {
        return mTerminalID_9F1C;
    }

    public String getmTerminalType_9F35() {
        return mTerminalType_9F35;
    }

    public String getmThresholdValueBiasedRandSelection_1F09() {
        return mThresholdValueBiasedRandSelection_1F09;
    }

    public String getmTransCurrencyCode_5F2A() {
        return mTransCurrencyCode_5F2A;
    }

    public String getmTransCurrencyExponent_5F36() {
        return mTransCurrencyExponent_5F36;
    }

    public String getmTransRefCurrencyCode_9F3C() {
        return mTransRefCurrencyCode_9F3C;
    }

    public String getmTransRefCurrencyExponent_9F3D() {
        return mTransRefCurrencyExponent_9F3D;
    }

    /**
     * Routes one tag/value pair to its setter by comparing the tag against the 21 tag strings that
     * appear in the field names. Callers loading a whole parameter set call this once per pair,
     * and the last value sent for a tag wins.
     */
    public void initDefaultParams(String tag,String value) {
        // The log line is written before any matching, so tags that match nothing still show up in
        // the log along with their values.
        Log.i("initDefaultParams","initDefaultParams : tag = "+tag+"; value = "+value);
        // Matching ignores case, so "9f1b" and "9F1B" both reach the floor-limit setter; a null
        // tag throws NullPointerException here.
        if (tag.equalsIgnoreCase("9F1B")){
            // value is a String, so this picks the String overload and stores the value with no
            // zero padding; for example, "5000" stays "5000".
            setmTerminalFloorLimit_9F1B(value);
        }else if (tag.equalsIgnoreCase("1F05")){
            setmTerminalActionCodeDenial_1F05(value);
        }else if (tag.equalsIgnoreCase("1F06")){
            setmTerminalActionCodeOnline_1F06(value);
        }else if (tag.equalsIgnoreCase("1F04")){
            setmTerminalActionCodeDefault_1F04(value);
        }else if (tag.equalsIgnoreCase("9F33")){
            setmTerminalCapabilities_9F33(value);
        }else if (tag.equalsIgnoreCase("9F40")){
            setmAdditionalTerminalCapabilities_9F40(value);
        }else if (tag.equalsIgnoreCase("9F01")){
            setmAcquirerID_9F01(value);
        }else if (tag.equalsIgnoreCase("9F15")){
            setmMerchantCategoryCode_9F15(value);
        }else if (tag.equalsIgnoreCase("9F16")){
            setmMerchantID_9F16(value);
        }else if (tag.equalsIgnoreCase("9F4E")){
            setmMerchantNameLocation_9F4E(value);
        }else if (tag.equalsIgnoreCase("9F1C")){
            setmTerminalID_9F1C(value);
        }else if (tag.equalsIgnoreCase("9F1A")){
            setmTerminalCountryCode_9F1A(value);
        }else if (tag.equalsIgnoreCase("9F1E")){
            setmIFDSerial_9F1E(value);
        }else if (tag.equalsIgnoreCase("9F35")){
            setmTerminalType_9F35(value);
        }else if (tag.equalsIgnoreCase("1F07")){
            setmMaxTargetPercentBiasedRandSelection_1F07(value);
        }else if (tag.equalsIgnoreCase("1F08")){
            setmTargetPercentBiasedRandSelection_1F08(value);
        }else if (tag.equalsIgnoreCase("1F09")){
            setmThresholdValueBiasedRandSelection_1F09(value);
        }else if (tag.equalsIgnoreCase("5F2A")){
            setmTransCurrencyCode_5F2A(value);
        }else if (tag.equalsIgnoreCase("5F36")){
            setmTransCurrencyExponent_5F36(value);
        }else if (tag.equalsIgnoreCase("9F3C")){
            setmTransRefCurrencyCode_9F3C(value);
        }else if (tag.equalsIgnoreCase("9F3D")){
            // There is no final else, so an unrecognised tag changes no field and reports nothing
            // back to the caller.
            setmTransRefCurrencyExponent_9F3D(value);
        }
    }

    /**
     * Setters store the argument without checking it. Setting "" makes toTlvByteArray leave that
     * tag out again, while null is not treated as unset, because the skip test compares only
     * against "".
     */
    public void setmAcquirerID_9F01(String mAcquirerID_9F01) {
        this.mAcquirerID_9F01 = mAcquirerID_9F01;
    }

    public void setmAdditionalTerminalCapabilities_9F40(String mAdditionalTerminalCapabilities_9F40) {
        this.mAdditionalTerminalCapabilities_9F40 = mAdditionalTerminalCapabilities_9F40;
    }

    public void setmIFDSerial_9F1E(String mIFDSerial_9F1E) {
        this.mIFDSerial_9F1E = mIFDSerial_9F1E;
    }

    public void setmMaxTargetPercentBiasedRandSelection_1F07(String mMaxTargetPercentBiasedRandSelection_1F07) {
        this.mMaxTargetPercentBiasedRandSelection_1F07 = mMaxTargetPercentBiasedRandSelection_1F07;
    }

    public void setmMerchantCategoryCode_9F15(String mMerchantCategoryCode_9F15) {
        this.mMerchantCategoryCode_9F15 = mMerchantCategoryCode_9F15;
    }

    public void setmMerchantID_9F16(String mMerchantID_9F16) {
        this.mMerchantID_9F16 = mMerchantID_9F16;
    }

    public void setmMerchantNameLocation_9F4E(String mMerchantNameLocation_9F4E) {
        this.mMerchantNameLocation_9F4E = mMerchantNameLocation_9F4E;
    }

    public void setmTargetPercentBiasedRandSelection_1F08(String mTargetPercentBiasedRandSelection_1F08) {
        this.mTargetPercentBiasedRandSelection_1F08 = mTargetPercentBiasedRandSelection_1F08;
    }

    public void setmTerminalActionCodeDefault_1F04(String mTerminalActionCodeDefault_1F04) {
        this.mTerminalActionCodeDefault_1F04 = mTerminalActionCodeDefault_1F04;
    }

    public void setmTerminalActionCodeDenial_1F05(String mTerminalActionCodeDenial_1F05) {
        this.mTerminalActionCodeDenial_1F05 = mTerminalActionCodeDenial_1F05;
    }

    public void setmTerminalActionCodeOnline_1F06(String mTerminalActionCodeOnline_1F06) {
        this.mTerminalActionCodeOnline_1F06 = mTerminalActionCodeOnline_1F06;
    }

    public void setmTerminalCapabilities_9F33(String mTerminalCapabilities_9F33) {
        this.mTerminalCapabilities_9F33 = mTerminalCapabilities_9F33;
    }

    public void setmTerminalCountryCode_9F1A(String mTerminalCountryCode_9F1A) {
        this.mTerminalCountryCode_9F1A = mTerminalCountryCode_9F1A;
    }

    /**
     * Unlike the Long overload at the end of the class, this stores the string untouched and
     * accepts any length.
     */
    public void setmTerminalFloorLimit_9F1B(String mTerminalFloorLimit_9F1B) {
        this.mTerminalFloorLimit_9F1B = mTerminalFloorLimit_9F1B;
    }

    public void setmTerminalID_9F1C(String mTerminalID_9F1C) {
        this.mTerminalID_9F1C = mTerminalID_9F1C;
    }

    public void setmTerminalType_9F35(String mTerminalType_9F35) {
        this.mTerminalType_9F35 = mTerminalType_9F35;
    }

    public void setmThresholdValueBiasedRandSelection_1F09(String mThresholdValueBiasedRandSelection_1F09) {
        this.mThresholdValueBiasedRandSelection_1F09 = mThresholdValueBiasedRandSelection_1F09;
    }

    public void setmTransCurrencyCode_5F2A(String mTransCurrencyCode_5F2A) {
        this.mTransCurrencyCode_5F2A = mTransCurrencyCode_5F2A;
    }

    public void setmTransCurrencyExponent_5F36(String mTransCurrencyExponent_5F36) {
        this.mTransCurrencyExponent_5F36 = mTransCurrencyExponent_5F36;
    }

    public void setmTransRefCurrencyCode_9F3C(String mTransRefCurrencyCode_9F3C) {
        this.mTransRefCurrencyCode_9F3C = mTransRefCurrencyCode_9F3C;
    }

    public void setmTransRefCurrencyExponent_9F3D(String mTransRefCurrencyExponent_9F3D) {
        this.mTransRefCurrencyExponent_9F3D = mTransRefCurrencyExponent_9F3D;
    }

    @Override
    public String toString() {
        // Lists all 21 fields, including empty ones, so it can show values that toTlvByteArray
        // leaves out.
        StringBuilder sb = new StringBuilder();
        // Each field sits on its own line, and every line, the first included, begins with ", ",
        // so the text after the opening brace starts with a comma.
        sb.append("DefaultParamsBean{").append("\n")
                .append(", mTerminalFloorLimit_9F1B ='").append(mTerminalFloorLimit_9F1B).append('\'').append("\n")
                .append(", mTerminalActionCodeDenial_1F05 ='").append(mTerminalActionCodeDenial_1F05).append('\'').append("\n")
                .append(", mTerminalActionCodeOnline_1F06 ='").append(mTerminalActionCodeOnline_1F06).append('\'').append("\n")
                .append(", mTerminalActionCodeDefault_1F04 ='").append(mTerminalActionCodeDefault_1F04).append('\'').append("\n")
                .append(", mTerminalCapabilities_9F33 ='").append(mTerminalCapabilities_9F33).append('\'').append("\n")
                .append(", mAdditionalTerminalCapabilities_9F40 ='").append(mAdditionalTerminalCapabilities_9F40).append('\'').append("\n")
                .append(", mAcquirerID_9F01 ='").append(mAcquirerID_9F01).append('\'').append("\n")
                .append(", mMerchantCategoryCode_9F15 ='").append(mMerchantCategoryCode_9F15).append('\'').append("\n")
                .append(", mMerchantID_9F16 ='").append(mMerchantID_9F16).append('\'').append("\n")
                .append(", mMerchantNameLocation_9F4E ='").append(mMerchantNameLocation_9F4E).append('\'').append("\n")
                .append(", mTerminalID_9F1C ='").append(mTerminalID_9F1C).append('\'').append("\n")
                .append(", mTerminalCountryCode_9F1A ='").append(mTerminalCountryCode_9F1A).append('\'').append("\n")
                .append(", mIFDSerial_9F1E ='").append(mIFDSerial_9F1E).append('\'').append("\n")
                .append(", mTerminalType_9F35 ='").append(mTerminalType_9F35).append('\'').append("\n")
                .append(", mMaxTargetPercentBiasedRandSelection_1F07 ='").append(mMaxTargetPercentBiasedRandSelection_1F07).append('\'').append("\n")
                .append(", mTargetPercentBiasedRandSelection_1F08 ='").append(mTargetPercentBiasedRandSelection_1F08).append('\'').append("\n")
                .append(", mThresholdValueBiasedRandSelection_1F09 ='").append(mThresholdValueBiasedRandSelection_1F09).append('\'').append("\n")
                .append(", mTransCurrencyCode_5F2A ='").append(mTransCurrencyCode_5F2A).append('\'').append("\n")
                .append(", mTransCurrencyExponent_5F36 ='").append(mTransCurrencyExponent_5F36).append('\'').append("\n")
                .append(", mTransRefCurrencyCode_9F3C ='").append(mTransRefCurrencyCode_9F3C).append('\'').append("\n")
                .append(", mTransRefCurrencyExponent_9F3D ='").append(mTransRefCurrencyExponent_9F3D).append('\'').append("\n")
                .append('}');

        return sb.toString();
    }

    /**
     * Builds a TLV list in a fixed tag sequence that differs from the field declaration order:
     * 9F1B, 1F05, 1F06, 1F04, 9F33, 9F40, 9F01, 9F15, 9F16, 9F1C, 9F1A, 9F1E, 9F35, 9F4E, 1F07,
     * 1F08, 1F09, 5F2A, 5F36, 9F3C, 9F3D. Each field goes in only when it is not "". The list is
     * then turned into bytes.
     */
    public byte[] toTlvByteArray() {
        // A new list is made on every call, so calling this twice returns the same bytes without
        // entries building up across calls.
        TLVList azTrans = new TLVList();
        // "".equals(x) is false for null, so a null field is not skipped and goes on to encoding.
        if (!"".equals(mTerminalFloorLimit_9F1B)) {
            PaymentTags azTag = PaymentTags.TERMINAL_FLOOR_LIMIT;
            byte[] tagBytes = azTag.getTagBytes();
            // Numeric and bitmap fields are handed to TlvHelper.addHexTlv with the string as
            // stored. The four text fields (9F16, 9F1C, 9F1E, 9F4E) take the string's own bytes
            // instead, so moving a field between the two styles changes its encoded value.
            TlvHelper.addHexTlv(mTerminalFloorLimit_9F1B, tagBytes, azTrans);
        }
        if (!"".equals(mTerminalActionCodeDenial_1F05)) {
            PaymentTags azTag = PaymentTags.FT_TERMINAL_ACTION_CODE_DENIAL;
            byte[] tagBytes = azTag.getTagBytes();
            TlvHelper.addHexTlv(mTerminalActionCodeDenial_1F05, tagBytes, azTrans);
        }
        if (!"".equals(mTerminalActionCodeOnline_1F06)) {
            PaymentTags azTag = PaymentTags.FT_TERMINAL_ACTION_CODE_ONLINE;
            byte[] tagBytes = azTag.getTagBytes();
            TlvHelper.addHexTlv(mTerminalActionCodeOnline_1F06, tagBytes, azTrans);
        }
        if (!"".equals(mTerminalActionCodeDefault_1F04)) {
            PaymentTags azTag = PaymentTags.FT_TERMINAL_ACTION_CODE_DEFAULT;
            byte[] tagBytes = azTag.getTagBytes();
            TlvHelper.addHexTlv(mTerminalActionCodeDefault_1F04, tagBytes, azTrans);
        }
        if (!"".equals(mTerminalCapabilities_9F33)) {
            PaymentTags azTag = PaymentTags.TERMINAL_CAPABILITIES;
            byte[] tagBytes = azTag.getTagBytes();
            TlvHelper.addHexTlv(mTerminalCapabilities_9F33, tagBytes, azTrans);
        }
        if (!"".equals(mAdditionalTerminalCapabilities_9F40)) {
            PaymentTags azTag = PaymentTags.ADDITIONAL_TERMINAL_CAPABILITIES;
            byte[] tagBytes = azTag.getTagBytes();
            TlvHelper.addHexTlv(mAdditionalTerminalCapabilities_9F40, tagBytes, azTrans);
        }
        if (!"".equals(mAcquirerID_9F01)) {
            PaymentTags azTag = PaymentTags.ACQUIRER_ID;
            byte[] tagBytes = azTag.getTagBytes();
            TlvHelper.addHexTlv(mAcquirerID_9F01, tagBytes, azTrans);
        }
        if (!"".equals(mMerchantCategoryCode_9F15)) {
            PaymentTags azTag = PaymentTags.MERCHANT_CATEGORY_CODE;
            byte[] tagBytes = azTag.getTagBytes();
            TlvHelper.addHexTlv(mMerchantCategoryCode_9F15, tagBytes, azTrans);
        }
        // The text fields go through TLV.fromData with String.getBytes(), which uses the platform
        // default charset. ASCII text like "M01" becomes 3 bytes, while a non-ASCII character may
        // take more than one byte. A null value throws NullPointerException at getBytes().
        if (!"".equals(mMerchantID_9F16)) {
            PaymentTags azTag = PaymentTags.MERCHANT_IDENTIFIER;
            byte[] tagBytes = azTag.getTagBytes();
            TLV tlv = TLV.fromData(tagBytes,mMerchantID_9F16.getBytes());
            azTrans.addTLV(tlv);
        }
        if (!"".equals(mTerminalID_9F1C)) {
            PaymentTags azTag = PaymentTags.TERMINAL_IDENTIFICATION;
            byte[] tagBytes = azTag.getTagBytes();
            TLV tlv = TLV.fromData(tagBytes,mTerminalID_9F1C.getBytes());
            azTrans.addTLV(tlv);
        }
        if (!"".equals(mTerminalCountryCode_9F1A)) {
            PaymentTags azTag = PaymentTags.TERMINAL_COUNTRY_CODE;
            byte[] tagBytes = azTag.getTagBytes();
            TlvHelper.addHexTlv(mTerminalCountryCode_9F1A, tagBytes, azTrans);
        }
        // Same text-field path as 9F16 and 9F1C: the raw bytes of the string become the TLV value.
        if (!"".equals(mIFDSerial_9F1E)) {
            PaymentTags azTag = PaymentTags.INTERFACE_DEVICE_SERIAL_NUMBER;
            byte[] tagBytes = azTag.getTagBytes();
            TLV tlv = TLV.fromData(tagBytes,mIFDSerial_9F1E.getBytes());
            azTrans.addTLV(tlv);
        }
        if (!"".equals(mTerminalType_9F35)) {
            PaymentTags azTag = PaymentTags.TERMINAL_TYPE;
            byte[] tagBytes = azTag.getTagBytes();
            TlvHelper.addHexTlv(mTerminalType_9F35, tagBytes, azTrans);
        }
        // Although 9F4E is declared near the merchant fields, it is appended here, after 9F35,
        // which fixes its place in the list.
        if (!"".equals(mMerchantNameLocation_9F4E)) {
            PaymentTags azTag = PaymentTags.MERCHANT_NAME_AND_LOCATION;
            byte[] tagBytes = azTag.getTagBytes();
            TLV tlv = TLV.fromData(tagBytes,mMerchantNameLocation_9F4E.getBytes());
            azTrans.addTLV(tlv);
        }
        // The three 1F07–1F09 random-selection values come after all the 9F and text fields and
        // before the currency tags.
        if (!"".equals(mMaxTargetPercentBiasedRandSelection_1F07)) {
            PaymentTags azTag = PaymentTags.FT_MAXIMUM_TARGET_PERCENTAGE_TO_BE_USED_FOR_BIASED_RANDOM_SELECTION;
            byte[] tagBytes = azTag.getTagBytes();
            TlvHelper.addHexTlv(mMaxTargetPercentBiasedRandSelection_1F07, tagBytes, azTrans);
        }
        if (!"".equals(mTargetPercentBiasedRandSelection_1F08)) {
            PaymentTags azTag = PaymentTags.FT_TARGET_PERCENTAGE_TO_BE_USED_FOR_BIASED_RANDOM_SELECTION;
            byte[] tagBytes = azTag.getTagBytes();
            TlvHelper.addHexTlv(mTargetPercentBiasedRandSelection_1F08, tagBytes, azTrans);
        }
        if (!"".equals(mThresholdValueBiasedRandSelection_1F09)) {
            PaymentTags azTag = PaymentTags.FT_THRESHOLD_VALUE_FOR_BIASED_RANDOM_SELECTION;
            byte[] tagBytes = azTag.getTagBytes();
            TlvHelper.addHexTlv(mThresholdValueBiasedRandSelection_1F09, tagBytes, azTrans);
        }
        if (!"".equals(mTransCurrencyCode_5F2A)) {
            PaymentTags azTag = PaymentTags.TRANSACTION_CURRENCY_CODE;
            byte[] tagBytes = azTag.getTagBytes();
            TlvHelper.addHexTlv(mTransCurrencyCode_5F2A, tagBytes, azTrans);
        }
        if (!"".equals(mTransCurrencyExponent_5F36)) {
            PaymentTags azTag = PaymentTags.TRANSACTION_CURRENCY_EXP;
            byte[] tagBytes = azTag.getTagBytes();
            TlvHelper.addHexTlv(mTransCurrencyExponent_5F36, tagBytes, azTrans);
        }
        if (!"".equals(mTransRefCurrencyCode_9F3C)) {
            PaymentTags azTag = PaymentTags.TRANSACTION_REFERENCE_CURRENCY_CODE;
            byte[] tagBytes = azTag.getTagBytes();
            TlvHelper.addHexTlv(mTransRefCurrencyCode_9F3C, tagBytes, azTrans);
        }
        if (!"".equals(mTransRefCurrencyExponent_9F3D)) {
            PaymentTags azTag = PaymentTags.TRANSACTION_REFERENCE_CURRENCY_EXP;
            byte[] tagBytes = azTag.getTagBytes();
            TlvHelper.addHexTlv(mTransRefCurrencyExponent_9F3D, tagBytes, azTrans);
        }

        // Writes the whole assembled list, including merchant and terminal identifiers, to the log
        // at error level under the "FTSDK" tag on every call.
        Log.e("FTSDK", "DefaultParams azTrans " + azTrans.toString());
        return azTrans.toBinary();
    }

    /**
     * Left-pads the value with zeros to 12 digits; longer values are ignored.
     */
    public void setmTerminalFloorLimit_9F1B(Long TerminalFloorLimit) {
        // Converts the number to its decimal text, and the length check below counts its digits.
        String s = String.valueOf(TerminalFloorLimit);
        // Anything longer than 12 characters returns early and leaves the previously stored floor
        // limit in place, not cleared.
        if (s.length() > 12)
            return;

        String aa = "";
        // Number of zeros to prepend. For example, 5000 gives "5000", so len is 8 and the stored
        // value becomes "000000005000"; a 12-digit value gets len 0 and is stored as is.
        int len = 12 - s.length();
        for (int i = 0; i < len; i++) {
            aa = aa + "0";
        }
        // The result is always exactly 12 characters for values that pass the length check, and it
        // replaces whatever either setter stored before.
        this.mTerminalFloorLimit_9F1B = aa + s;
    }

}
