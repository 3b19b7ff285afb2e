/*
 * Holds a set of payment terminal parameters, one string per tag, and turns the non-empty ones
 * into a single TLV-encoded byte array. Callers build an instance with either constructor, which
 * start every field as an empty string. They fill it through the setters and then call
 * toTlvByteArray to get the bytes. Most values are passed as hex text to TlvHelper.addHexTlv. The
 * merchant and terminal identifiers are instead written as the string's own bytes. Three amount
 * limits also accept a long, which is turned into a digit string of at most 12 characters before
 * storage.
 */
package com.garnerex.aeps.feature.elralio.acpl.params;

import android.util.Log;

import androidx.compose.foundation.shape.StringHelpers;

import helpers.TlvHelper;

import com.garnerex.aeps.feature.elralio.acpl.utils.BytesUtil;
import com.garnerex.aeps.feature.elralio.acpl.utils.tag.PaymentTags;
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLV;
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLVList;

import java.io.Serializable;

/**
 * Implements Serializable and holds only String fields, so an instance can be written whole
 * through Java serialization. Apart from the transaction type group, every setter stores exactly
 * what it is given, and each getter returns the field unchanged.
 */
public class CMastercardBean implements Serializable {
    /**
     * The application identifier. The one-argument constructor sets it, and toTlvByteArray adds it
     * first whenever it is non-empty.
     */
    protected String AID_9F06;

    protected String KernelID_1F60;

    protected String TransType_9C;

    /**
     * Unlike the other fields, this one holds the return value of BytesUtil.parseTypes, not the
     * raw text passed to its setter.
     */
    protected String TransTypeGroup_1F62;

    protected String ASI_1F14;

    protected String TransCurrencyCode_5F2A;

    protected String TransCurrencyExponent_5F36;

    protected String AcquirerID_9F01;

    protected String AdditionalTerminalCapabilities_9F40;

    protected String AppVersionNumber_9F09;

    protected String CardDataInputCapability_DF8117;

    protected String CVMCapability_Required_DF8118;

    protected String CVMCapability_NotRequired_DF8119;

    protected String DefaultUDOL_DF811A;

    protected String IFDSerial_9F1E;

    protected String KernelConfiguration_DF811B;

    protected String MagStripeApplicationVersionNumber_9F6D;

    protected String MagStripeCVMCapabilityCVMRequired_DF811E;

    protected String MagStripeCVMCapabilityNoCVMRequired_DF812C;

    protected String MaxLifetimeofTornTransactionLogRecord_DF811C;

    protected String MaxNumberofTornTransactionLogRecords_DF811D;

    protected String MerchantCategoryCode_9F15;

    /**
     * Written by toTlvByteArray from the string's characters rather than through the hex helper,
     * so the value here is plain text, not hex digits.
     */
    protected String MerchantID_9F16;

    protected String MerchantNameLocation_9F4E;

    /**
     * Has only a String setter; there is no long overload like the contactless limits below.
     */
    protected String TerminalFloorLimit_9F1B;

    /**
     * DF8123, DF8124 and DF8126 each have a long setter and a String setter. The long form checks
     * length, while the String form stores any text.
     */
    protected String ReaderContactlessFloorLimit_DF8123;

    protected String NoOndeviceCVMTransactionLimit_DF8124;

    protected String OndeviceCVMTransactionLimit_DF8125;

    protected String CVMRequiredLimit_DF8126;

    protected String SecurityCapability_DF811F;

    protected String TerminalCapabilities_9F33;

    protected String TerminalCountryCode_9F1A;

    /**
     * Like the merchant identifier, this is encoded as the string's own bytes, so it is stored as
     * readable text.
     */
    protected String TerminalID_9F1C;

    protected String TerminalType_9F35;

    protected String TerminalActionCodeDefault_DF8120;

    protected String TerminalActionCodeDenial_DF8121;

    protected String TerminalActionCodeOnline_DF8122;

    protected String TerminalActionCodeDenial_1F05;

    protected String TerminalActionCodeOnline_1F06;

    protected String TerminalActionCodeDefault_1F04;

    protected String KernelID_DF810C;

    protected String ExtraTags;

    /**
     * Stores aid without any check and sets every other field to "". Until setters fill more
     * fields, toTlvByteArray therefore adds only the AID entry. A null aid is kept as null, and
     * the emptiness guard in toTlvByteArray does not skip it.
     */
    public CMastercardBean(String aid) {
        this.AID_9F06 = aid;
        ExtraTags = "";
        KernelID_1F60 = "";
        KernelID_DF810C = "";
        TransType_9C = "";
        TransTypeGroup_1F62 = "";
        ASI_1F14 = "";
        TransCurrencyCode_5F2A = "";
        TransCurrencyExponent_5F36 = "";
        AcquirerID_9F01 = "";
        AdditionalTerminalCapabilities_9F40 = "";
        AppVersionNumber_9F09 = "";
        CardDataInputCapability_DF8117 = "";
        CVMCapability_Required_DF8118 = "";
        CVMCapability_NotRequired_DF8119 = "";
        DefaultUDOL_DF811A = "";
        IFDSerial_9F1E = "";
        KernelConfiguration_DF811B = "";
        MagStripeApplicationVersionNumber_9F6D = "";
        MagStripeCVMCapabilityCVMRequired_DF811E = "";
        MagStripeCVMCapabilityNoCVMRequired_DF812C = "";
        MaxLifetimeofTornTransactionLogRecord_DF811C = "";
        MaxNumberofTornTransactionLogRecords_DF811D = "";
        MerchantCategoryCode_9F15 = "";
        MerchantID_9F16 = "";
        MerchantNameLocation_9F4E = "";
        TerminalFloorLimit_9F1B = "";
        ReaderContactlessFloorLimit_DF8123 = "";
        NoOndeviceCVMTransactionLimit_DF8124 = "";
        OndeviceCVMTransactionLimit_DF8125 = "";
        CVMRequiredLimit_DF8126 = "";
        SecurityCapability_DF811F = "";
        TerminalCapabilities_9F33 = "";
        TerminalCountryCode_9F1A = "";
        TerminalID_9F1C = "";
        TerminalType_9F35 = "";
        TerminalActionCodeDefault_DF8120 = "";
        TerminalActionCodeDenial_DF8121 = "";
        TerminalActionCodeOnline_DF8122 = "";
        TerminalActionCodeDenial_1F05 = "";
        TerminalActionCodeOnline_1F06 = "";
        TerminalActionCodeDefault_1F04 = "";
    }

    /**
     * Same starting state as the one-argument form but with an empty AID. Calling toTlvByteArray
     * on an untouched instance therefore adds no entries and returns the binary form of an empty
     * list.
     */
    public CMastercardBean() {
        this.AID_9F06 = "";
        this.ExtraTags = "";
        this.KernelID_1F60 = "";
        this.KernelID_DF810C = "";
        this.TransType_9C = "";
        this.TransTypeGroup_1F62 = "";
        this.ASI_1F14 = "";
        this.TransCurrencyCode_5F2A = "";
        this.TransCurrencyExponent_5F36 = "";
        this.AcquirerID_9F01 = "";
        this.AdditionalTerminalCapabilities_9F40 = "";
        this.AppVersionNumber_9F09 = "";
        this.CardDataInputCapability_DF8117 = "";
        this.CVMCapability_Required_DF8118 = "";
        this.CVMCapability_NotRequired_DF8119 = "";
        this.DefaultUDOL_DF811A = "";
        this.IFDSerial_9F1E = "";
        this.KernelConfiguration_DF811B = "";
        this.MagStripeApplicationVersionNumber_9F6D = "";
        this.MagStripeCVMCapabilityCVMRequired_DF811E = "";
        this.MagStripeCVMCapabilityNoCVMRequired_DF812C = "";
        this.MaxLifetimeofTornTransactionLogRecord_DF811C = "";
        this.MaxNumberofTornTransactionLogRecords_DF811D = "";
        this.MerchantCategoryCode_9F15 = "";
        this.MerchantID_9F16 = "";
        this.MerchantNameLocation_9F4E = "";
        this.TerminalFloorLimit_9F1B = "";
        this.ReaderContactlessFloorLimit_DF8123 = "";
        this.NoOndeviceCVMTransactionLimit_DF8124 = "";
        this.OndeviceCVMTransactionLimit_DF8125 = "";
        this.CVMRequiredLimit_DF8126 = "";
        this.SecurityCapability_DF811F = "";
        this.TerminalCapabilities_9F33 = "";
        this.TerminalCountryCode_9F1A = "";
        this.TerminalID_9F1C = "";
        this.TerminalType_9F35 = "";
        this.TerminalActionCodeDefault_DF8120 = "";
        this.TerminalActionCodeDenial_DF8121 = "";
        this.TerminalActionCodeOnline_DF8122 = "";
        this.TerminalActionCodeDenial_1F05 = "";
        this.TerminalActionCodeOnline_1F06 = "";
        this.TerminalActionCodeDefault_1F04 = "";
    }

    /**
     * Builds a fresh TLVList on every call and adds one entry per non-empty field, in the fixed
     * order of the statements below. It then logs the list and returns its binary form. The bean's
     * fields are never modified here, so repeated calls without setter calls in between start from
     * the same state.
     */
    public byte[] toTlvByteArray() {
        TLVList list = new TLVList();
        // Each guard uses "".equals(field), which is true only for the empty string. A field set
        // to "" is therefore left out, while a field set to null passes the guard and is handed to
        // the encoder.
        if (!"".equals(this.AID_9F06))
            TlvHelper.addHexTlv(this.AID_9F06, PaymentTags.AID_TERMINAL.getTagBytes(), list);
        if (!"".equals(this.KernelID_1F60))
            TlvHelper.addHexTlv(this.KernelID_1F60, PaymentTags.FT_KERNAL_ID.getTagBytes(), list);
        if (!"".equals(this.TransTypeGroup_1F62))
            TlvHelper.addHexTlv(this.TransTypeGroup_1F62, PaymentTags.FT_TRANS_TYPE_BITMAP.getTagBytes(), list);
        if (!"".equals(this.ASI_1F14))
            TlvHelper.addHexTlv(this.ASI_1F14, PaymentTags.FT_APPLICATION_SELECTION_INDICATOR.getTagBytes(), list);
        if (!"".equals(this.TransType_9C))
            TlvHelper.addHexTlv(this.TransType_9C, PaymentTags.TRANSACTION_TYPE.getTagBytes(), list);
        if (!"".equals(this.MerchantCategoryCode_9F15))
            TlvHelper.addHexTlv(this.MerchantCategoryCode_9F15, PaymentTags.MERCHANT_CATEGORY_CODE.getTagBytes(), list);
        if (!"".equals(this.AcquirerID_9F01))
            TlvHelper.addHexTlv(this.AcquirerID_9F01, PaymentTags.ACQUIRER_IDENTIFIER.getTagBytes(), list);
        // String.getBytes uses the platform default charset, so a merchant ID of "12345" becomes
        // five bytes, one per character. If this field is null, getBytes throws
        // NullPointerException and no array is returned.
        if (!"".equals(this.MerchantID_9F16))
            list.addTLV(TLV.fromData(PaymentTags.MERCHANT_IDENTIFIER.getTagBytes(), this.MerchantID_9F16.getBytes()));
        if (!"".equals(this.TerminalCountryCode_9F1A))
            TlvHelper.addHexTlv(this.TerminalCountryCode_9F1A, PaymentTags.TERMINAL_COUNTRY_CODE.getTagBytes(), list);
        if (!"".equals(this.MerchantNameLocation_9F4E))
            TlvHelper.addHexTlv(this.MerchantNameLocation_9F4E, PaymentTags.MERCHANT_NAME_AND_LOCATION.getTagBytes(), list);
        if (!"".equals(this.TerminalCapabilities_9F33))
            TlvHelper.addHexTlv(this.TerminalCapabilities_9F33, PaymentTags.TERMINAL_CAPABILITIES.getTagBytes(), list);
        if (!"".equals(this.AdditionalTerminalCapabilities_9F40))
            TlvHelper.addHexTlv(this.AdditionalTerminalCapabilities_9F40, PaymentTags.ADDITIONAL_TERMINAL_CAPABILITIES.getTagBytes(), list);
        // Same text encoding as the merchant identifier. A terminal ID of "TID00001" becomes eight
        // bytes, and a null value throws NullPointerException here.
        if (!"".equals(this.TerminalID_9F1C))
            list.addTLV(TLV.fromData(PaymentTags.TERMINAL_IDENTIFICATION.getTagBytes(), this.TerminalID_9F1C.getBytes()));
        if (!"".equals(this.TerminalType_9F35))
            TlvHelper.addHexTlv(this.TerminalType_9F35, PaymentTags.TERMINAL_TYPE.getTagBytes(), list);
        if (!"".equals(this.TransCurrencyCode_5F2A))
            TlvHelper.addHexTlv(this.TransCurrencyCode_5F2A, PaymentTags.TRANSACTION_CURRENCY_CODE.getTagBytes(), list);
        if (!"".equals(this.TransCurrencyExponent_5F36))
            TlvHelper.addHexTlv(this.TransCurrencyExponent_5F36, PaymentTags.TRANSACTION_CURRENCY_EXP.getTagBytes(), list);
        if (!"".equals(this.AppVersionNumber_9F09))
            TlvHelper.addHexTlv(this.AppVersionNumber_9F09, PaymentTags.APP_VERSION_NUMBER_TERMINAL.getTagBytes(), list);
        // The three limit entries carry whatever their setters stored. After a long setter that is
        // the padded digit string; after a String setter it can be any text.
        if (!"".equals(this.CVMRequiredLimit_DF8126))
            TlvHelper.addHexTlv(this.CVMRequiredLimit_DF8126, PaymentTags.READER_CMV_REQUIRED_LIMIT.getTagBytes(), list);
        if (!"".equals(this.ReaderContactlessFloorLimit_DF8123))
            TlvHelper.addHexTlv(this.ReaderContactlessFloorLimit_DF8123, PaymentTags.READER_CONTACTLESS_FLOOR_LIMIT.getTagBytes(), list);
        if (!"".equals(this.NoOndeviceCVMTransactionLimit_DF8124))
            TlvHelper.addHexTlv(this.NoOndeviceCVMTransactionLimit_DF8124, PaymentTags.READER_CL_TRANSACTION_LIMIT_NO_CMV.getTagBytes(), list);
        if (!"".equals(this.TerminalActionCodeDefault_1F04))
            TlvHelper.addHexTlv(this.TerminalActionCodeDefault_1F04, PaymentTags.FT_TERMINAL_ACTION_CODE_DEFAULT.getTagBytes(), list);
        if (!"".equals(this.TerminalActionCodeDenial_1F05))
            TlvHelper.addHexTlv(this.TerminalActionCodeDenial_1F05, PaymentTags.FT_TERMINAL_ACTION_CODE_DENIAL.getTagBytes(), list);
        if (!"".equals(this.TerminalActionCodeOnline_1F06))
            TlvHelper.addHexTlv(this.TerminalActionCodeOnline_1F06, PaymentTags.FT_TERMINAL_ACTION_CODE_ONLINE.getTagBytes(), list);
        if (!"".equals(this.MagStripeApplicationVersionNumber_9F6D))
            TlvHelper.addHexTlv(this.MagStripeApplicationVersionNumber_9F6D, PaymentTags.MAG_STRIPE_APP_VERSION_NUMBER_READER.getTagBytes(), list);
        if (!"".equals(this.MagStripeCVMCapabilityNoCVMRequired_DF812C))
            TlvHelper.addHexTlv(this.MagStripeCVMCapabilityNoCVMRequired_DF812C, PaymentTags.MAG_STRIPE_CMV_CAPABILITY_NO_CMV_REQ.getTagBytes(), list);
        if (!"".equals(this.MagStripeCVMCapabilityCVMRequired_DF811E))
            TlvHelper.addHexTlv(this.MagStripeCVMCapabilityCVMRequired_DF811E, PaymentTags.MAG_STRIPE_CMV_CAPABILITY_CMV_REQUIRED.getTagBytes(), list);
        if (!"".equals(this.DefaultUDOL_DF811A))
            TlvHelper.addHexTlv(this.DefaultUDOL_DF811A, PaymentTags.DEFAULT_UDOL.getTagBytes(), list);
        if (!"".equals(this.CardDataInputCapability_DF8117))
            TlvHelper.addHexTlv(this.CardDataInputCapability_DF8117, PaymentTags.CARD_DATA_INPUT_CAPABILITY.getTagBytes(), list);
        if (!"".equals(this.CVMCapability_NotRequired_DF8119))
            TlvHelper.addHexTlv(this.CVMCapability_NotRequired_DF8119, PaymentTags.CMV_CAPABILITY_NO_CMV_REQUIRED.getTagBytes(), list);
        if (!"".equals(this.CVMCapability_Required_DF8118))
            TlvHelper.addHexTlv(this.CVMCapability_Required_DF8118, PaymentTags.CMV_CAPABILITY_CMV_REQUIRED.getTagBytes(), list);
        if (!"".equals(this.KernelConfiguration_DF811B))
            TlvHelper.addHexTlv(this.KernelConfiguration_DF811B, PaymentTags.KERNEL_CONFIGURATION.getTagBytes(), list);
        if (!"".equals(this.SecurityCapability_DF811F))
            TlvHelper.addHexTlv(this.SecurityCapability_DF811F, PaymentTags.SECURITY_CAPABILITY.getTagBytes(), list);
        // Logs the whole list at error level under the tag "FTSDK " before encoding. The message
        // covers every value added above, including the merchant and terminal identifiers.
        Log.e("FTSDK ", "Mastercard azTrans " + list.toString());
        return list.toBinary();
    }

    /**
     * Getters hand back the stored reference as is. Each returns "" for a field never set, or
     * whatever the matching setter stored; for 1F62 that is the parseTypes result.
     */
    public String getAID_9F06() {
        return this.AID_9F06;
    }

    public String getASI_1F14() {
        return this.ASI_1F14;
    }

    public String getAcquirerID_9F01() {
        return this.AcquirerID_9F01;
    }

    public String getAdditionalTerminalCapabilities_9F40() {
        return this.AdditionalTerminalCapabilities_9F40;
    }

    public String getAppVersionNumber_9F09() {
        return this.AppVersionNumber_9F09;
    }

    public String getCVMCapability_NotRequired_DF8119() {
        return this.CVMCapability_NotRequired_DF8119;
    }

    public String getCVMCapability_Required_DF8118() {
        return this.CVMCapability_Required_DF8118;
    }

    public String getCVMRequiredLimit_DF8126() {
        return this.CVMRequiredLimit_DF8126;
    }

    public String getCardDataInputCapability_DF8117() {
        return this.CardDataInputCapability_DF8117;
    }

    public String getDefaultUDOL_DF811A() {
        return this.DefaultUDOL_DF811A;
    }

    public String getExtraTags() {
        return this.ExtraTags;
    }

    public String getIFDSerial_9F1E() {
        return this.IFDSerial_9F1E;
    }

    public String getKernelConfiguration_DF811B() {
        return this.KernelConfiguration_DF811B;
    }

    public String getKernelID_1F60() {
        return this.KernelID_1F60;
    }

    public String getKernelID_DF810C() {
        return this.KernelID_DF810C;
    }

    public String getMagStripeApplicationVersionNumber_9F6D() {
        return this.MagStripeApplicationVersionNumber_9F6D;
    }

    public String getMagStripeCVMCapabilityCVMRequired_DF811E() {
        return this.MagStripeCVMCapabilityCVMRequired_DF811E;
    }

    public String getMagStripeCVMCapabilityNoCVMRequired_DF812C() {
        return this.MagStripeCVMCapabilityNoCVMRequired_DF812C;
    }

    public String getMaxLifetimeofTornTransactionLogRecord_DF811C() {
        return this.MaxLifetimeofTornTransactionLogRecord_DF811C;
    }

    public String getMaxNumberofTornTransactionLogRecords_DF811D() {
        return this.MaxNumberofTornTransactionLogRecords_DF811D;
    }

    public String getMerchantCategoryCode_9F15() {
        return this.MerchantCategoryCode_9F15;
    }

    public String getMerchantID_9F16() {
        return this.MerchantID_9F16;
    }

    public String getMerchantNameLocation_9F4E() {
        return this.MerchantNameLocation_9F4E;
    }

    public String getNoOndeviceCVMTransactionLimit_DF8124() {
        return this.NoOndeviceCVMTransactionLimit_DF8124;
    }

    public String getOndeviceCVMTransactionLimit_DF8125() {
        return this.OndeviceCVMTransactionLimit_DF8125;
    }

    public String getReaderContactlessFloorLimit_DF8123() {
        return this.ReaderContactlessFloorLimit_DF8123;
    }

    public String getSecurityCapability_DF811F() {
        return this.SecurityCapability_DF811F;
    }

    public String getTerminalActionCodeDefault_1F04() {
        return this.TerminalActionCodeDefault_1F04;
    }

    public String getTerminalActionCodeDefault_DF8120() {
        return this.TerminalActionCodeDefault_DF8120;
    }

    public String getTerminalActionCodeDenial_1F05() {
        return this.TerminalActionCodeDenial_1F05;
    }

    public String getTerminalActionCodeDenial_DF8121() {
        return this.TerminalActionCodeDenial_DF8121;
    }

    public String getTerminalActionCodeOnline_1F06() {
        return this.TerminalActionCodeOnline_1F06;
    }

    public String getTerminalActionCodeOnline_DF8122() {
        return this.TerminalActionCodeOnline_DF8122;
    }

    public String getTerminalCapabilities_9F33() {
        return this.TerminalCapabilities_9F33;
    }

    public String getTerminalCountryCode_9F1A() {
        return this.TerminalCountryCode_9F1A;
    }

    public String getTerminalFloorLimit_9F1B() {
        return this.TerminalFloorLimit_9F1B;
    }

    public String getTerminalID_9F1C() {
        return this.TerminalID_9F1C;
    }

    public String getTerminalType_9F35() {
        return this.TerminalType_9F35;
    }

    public String getTransCurrencyCode_5F2A() {
        return this.TransCurrencyCode_5F2A;
    }

    public String getTransCurrencyExponent_5F36() {
        return this.TransCurrencyExponent_5F36;
    }

    public String getTransTypeGroup_1F62() {
        return this.TransTypeGroup_1F62;
    }

    public String getTransType_9C() {
        return this.TransType_9C;
    }

    /**
     * String setters store the argument without trimming or checking. Passing "" drops the tag
     * from toTlvByteArray's output, while passing null makes it reach the encoder.
     */
    public void setAID_9F06(String value) {
        this.AID_9F06 = value;
    }

    public void setASI_1F14(String value) {
        this.ASI_1F14 = value;
    }

    public void setAcquirerID_9F01(String value) {
        this.AcquirerID_9F01 = value;
    }

    public void setAdditionalTerminalCapabilities_9F40(String value) {
        this.AdditionalTerminalCapabilities_9F40 = value;
    }

    public void setAppVersionNumber_9F09(String value) {
        this.AppVersionNumber_9F09 = value;
    }

    public void setCVMCapability_NotRequired_DF8119(String value) {
        this.CVMCapability_NotRequired_DF8119 = value;
    }

    public void setCVMCapability_Required_DF8118(String value) {
        this.CVMCapability_Required_DF8118 = value;
    }

    // Left-pads the amount with zeros to 12 digits; longer amounts are ignored.
    public void setCVMRequiredLimit_DF8126(long amount) {
        String digits = String.valueOf(amount);
        // Thirteen or more characters cause an early return that leaves the previous value in
        // place. For example, 1000000000000 (13 digits) is dropped silently, while 999999999999
        // (12 digits) is kept.
        if (digits.length() > 12)
            return;
        // padCount is 12 minus the character count. An amount of 5000 gives "5000", four
        // characters, so the loop runs 8 times; an amount of 0 gives "0" and 11 runs.
        int padCount = 12 - digits.length();
        String padding = "";
        for (int i = 0; i < padCount; i++)
            padding = StringHelpers.n(padding, "0");
        // The padding built in the loop and digits are passed to StringHelpers.n, and its result
        // replaces the field.
        this.CVMRequiredLimit_DF8126 = StringHelpers.n(padding, digits);
    }

    /**
     * Stores the text verbatim and skips the length check done by the long overload, so any string
     * length ends up in the TLV entry.
     */
    public void setCVMRequiredLimit_DF8126(String value) {
        this.CVMRequiredLimit_DF8126 = value;
    }

    public void setCardDataInputCapability_DF8117(String value) {
        this.CardDataInputCapability_DF8117 = value;
    }

    public void setDefaultUDOL_DF811A(String value) {
        this.DefaultUDOL_DF811A = value;
    }

    public void setExtraTags(String value) {
        this.ExtraTags = value;
    }

    public void setIFDSerial_9F1E(String value) {
        this.IFDSerial_9F1E = value;
    }

    public void setKernelConfiguration_DF811B(String value) {
        this.KernelConfiguration_DF811B = value;
    }

    public void setKernelID_1F60(String value) {
        this.KernelID_1F60 = value;
    }

    public void setKernelID_DF810C(String value) {
        this.KernelID_DF810C = value;
    }

    public void setMagStripeApplicationVersionNumber_9F6D(String value) {
        this.MagStripeApplicationVersionNumber_9F6D = value;
    }

    public void setMagStripeCVMCapabilityCVMRequired_DF811E(String value) {
        this.MagStripeCVMCapabilityCVMRequired_DF811E = value;
    }

    public void setMagStripeCVMCapabilityNoCVMRequired_DF812C(String value) {
        this.MagStripeCVMCapabilityNoCVMRequired_DF812C = value;
    }

    public void setMaxLifetimeofTornTransactionLogRecord_DF811C(String value) {
        this.MaxLifetimeofTornTransactionLogRecord_DF811C = value;
    }

    public void setMaxNumberofTornTransactionLogRecords_DF811D(String value) {
        this.MaxNumberofTornTransactionLogRecords_DF811D = value;
    }

    public void setMerchantCategoryCode_9F15(String value) {
        this.MerchantCategoryCode_9F15 = value;
    }

    public void setMerchantID_9F16(String value) {
        this.MerchantID_9F16 = value;
    }

    public void setMerchantNameLocation_9F4E(String value) {
        this.MerchantNameLocation_9F4E = value;
    }

    // Left-pads the amount with zeros to 12 digits; longer amounts are ignored.
    public void setNoOndeviceCVMTransactionLimit_DF8124(long amount) {
        String digits = String.valueOf(amount);
        // An over-long amount keeps the old value, which may still be the "" from the constructor;
        // in that case toTlvByteArray leaves the DF8124 entry out.
        if (digits.length() > 12)
            return;
        int padCount = 12 - digits.length();
        String padding = "";
        for (int i = 0; i < padCount; i++)
            padding = StringHelpers.n(padding, "0");
        this.NoOndeviceCVMTransactionLimit_DF8124 = StringHelpers.n(padding, digits);
    }

    /**
     * Stores the text verbatim and skips the length check.
     */
    public void setNoOndeviceCVMTransactionLimit_DF8124(String value) {
        this.NoOndeviceCVMTransactionLimit_DF8124 = value;
    }

    public void setOndeviceCVMTransactionLimit_DF8125(String value) {
        this.OndeviceCVMTransactionLimit_DF8125 = value;
    }

    // Left-pads the amount with zeros to 12 digits; longer amounts are ignored.
    public void setReaderContactlessFloorLimit_DF8123(long amount) {
        String digits = String.valueOf(amount);
        // A negative amount such as -1 gives "-1", two characters, so padCount is 10 and the minus
        // sign stays in the stored string.
        if (digits.length() > 12)
            return;
        int padCount = 12 - digits.length();
        String padding = "";
        for (int i = 0; i < padCount; i++)
            padding = StringHelpers.n(padding, "0");
        this.ReaderContactlessFloorLimit_DF8123 = StringHelpers.n(padding, digits);
    }

    /**
     * Stores the text verbatim; values longer than 12 characters are accepted here.
     */
    public void setReaderContactlessFloorLimit_DF8123(String value) {
        this.ReaderContactlessFloorLimit_DF8123 = value;
    }

    public void setSecurityCapability_DF811F(String value) {
        this.SecurityCapability_DF811F = value;
    }

    public void setTerminalActionCodeDefault_1F04(String value) {
        this.TerminalActionCodeDefault_1F04 = value;
    }

    public void setTerminalActionCodeDefault_DF8120(String value) {
        this.TerminalActionCodeDefault_DF8120 = value;
    }

    public void setTerminalActionCodeDenial_1F05(String value) {
        this.TerminalActionCodeDenial_1F05 = value;
    }

    public void setTerminalActionCodeDenial_DF8121(String value) {
        this.TerminalActionCodeDenial_DF8121 = value;
    }

    public void setTerminalActionCodeOnline_1F06(String value) {
        this.TerminalActionCodeOnline_1F06 = value;
    }

    public void setTerminalActionCodeOnline_DF8122(String value) {
        this.TerminalActionCodeOnline_DF8122 = value;
    }

    public void setTerminalCapabilities_9F33(String value) {
        this.TerminalCapabilities_9F33 = value;
    }

    public void setTerminalCountryCode_9F1A(String value) {
        this.TerminalCountryCode_9F1A = value;
    }

    /**
     * Takes text only and stores it without checking.
     */
    public void setTerminalFloorLimit_9F1B(String value) {
        this.TerminalFloorLimit_9F1B = value;
    }

    public void setTerminalID_9F1C(String value) {
        this.TerminalID_9F1C = value;
    }

    public void setTerminalType_9F35(String value) {
        this.TerminalType_9F35 = value;
    }

    public void setTransCurrencyCode_5F2A(String value) {
        this.TransCurrencyCode_5F2A = value;
    }

    public void setTransCurrencyExponent_5F36(String value) {
        this.TransCurrencyExponent_5F36 = value;
    }

    /**
     * The only setter that transforms its input. The value and the separator "," go to
     * BytesUtil.parseTypes, and the result replaces the field, so getTransTypeGroup_1F62 returns
     * that result rather than the argument.
     */
    public void setTransTypeGroup_1F62(String value) {
        this.TransTypeGroup_1F62 = BytesUtil.parseTypes(value, ",");
    }

    /**
     * Stored verbatim. toTlvByteArray adds it right after the application selection indicator when
     * it is non-empty.
     */
    public void setTransType_9C(String value) {
        this.TransType_9C = value;
    }
}
