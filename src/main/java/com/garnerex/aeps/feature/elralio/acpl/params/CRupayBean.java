/*
 * Holds contactless terminal configuration values as string fields and turns the non-empty ones
 * into one TLV-encoded byte array. Values come in through the two constructors and the setters.
 * Each long-valued limit setter left-pads the decimal digits with zeros to 12 characters before
 * storing them. toTlvByteArray reads the fields in a fixed order, maps each to a PaymentTags
 * entry, adds it to a single TLVList through TlvHelper.addHexTlv, logs the list and returns its
 * binary form. An empty string in a field means "not set", and that field is left out of the
 * output.
 */
package com.garnerex.aeps.feature.elralio.acpl.params;

import android.util.Log;

import helpers.TlvHelper;

import com.garnerex.aeps.feature.elralio.acpl.utils.tag.PaymentTags;
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLVList;

/**
 * Mutable holder with no validation beyond the 12-digit length check in the long setters. Any
 * string stored in a field reaches TlvHelper.addHexTlv unchanged when toTlvByteArray runs.
 */
public class CRupayBean {

    /**
     * Stores val as a 12-character, zero-padded decimal string. For example, 5000 becomes
     * "000000005000", and 999999999999 is kept as is.
     */
    public void setCVMRequiredLimit_DF8126(long val) {
        String valStr =  String.valueOf(val);
        // Values with more than 12 characters of decimal text, such as 1000000000000, return
        // silently and leave the previously stored value unchanged. The caller gets no signal that
        // the value was rejected.
        if (valStr.length()>12) return;

        String zero = "";
        // count is the number of leading zeros needed; it is never negative because longer strings
        // returned above. For val 0, valStr is "0", count is 11 and the result is "000000000000".
        int count = 12 - valStr.length();

        for (int i=0; i<count; i++) {
            zero+="0";
        }
        // Assigning the field directly bypasses the String setter, so only this padded form
        // reaches toTlvByteArray under READER_CMV_REQUIRED_LIMIT.
        this.CVMRequiredLimit_DF8126 = zero + valStr;
    }

    /**
     * Same 12-character padding and silent rejection as setCVMRequiredLimit_DF8126. For example,
     * 20000 is stored as "000000020000".
     */
    public void setReaderContactlessFloorLimit_DF8123(long val) {
        String valStr =  String.valueOf(val);
        if (valStr.length()>12) return;

        String zero = "";
        int count = 12 - valStr.length();

        for (int i=0; i<count; i++) {
            zero+="0";
        }
        // Written out under READER_CONTACTLESS_FLOOR_LIMIT when toTlvByteArray runs.
        this.ReaderContactlessFloorLimit_DF8123 = zero + valStr;
    }

    /**
     * Same padding rule as setCVMRequiredLimit_DF8126. The result lands in both
     * ReaderContactlessTransactionLimit_DF8124 and NoOndeviceCVMTransactionLimit_DF8124.
     */
    public void setReaderContactlessTransactionLimit_DF8124(long val) {
        // 150000 has 6 digits, so 6 zeros are prepended, giving "000000150000" in both fields.
        String valStr =  String.valueOf(val);
        if (valStr.length()>12) return;

        String zero = "";
        int count = 12 - valStr.length();

        for (int i=0; i<count; i++) {
            zero+="0";
        }
        this.ReaderContactlessTransactionLimit_DF8124 = zero + valStr;
        // This second assignment is what makes the value reach the TLV output. toTlvByteArray
        // reads NoOndeviceCVMTransactionLimit_DF8124, not
        // ReaderContactlessTransactionLimit_DF8124.
        this.NoOndeviceCVMTransactionLimit_DF8124 = zero + valStr;
    }

    /**
     * Same padding rule as the other long setters. For example, 1 becomes "000000000001", which is
     * later sent under TERMINAL_FLOOR_LIMIT.
     */
    public void setTerminalFloorLimit_9F1B(long val) {
        String valStr =  String.valueOf(val);
        if (valStr.length()>12) return;

        String zero = "";
        int count = 12 - valStr.length();

        for (int i=0; i<count; i++) {
            zero+="0";
        }
        this.TerminalFloorLimit_9F1B = zero + valStr;
    }

    /**
     * Each field holds the value text passed to TlvHelper.addHexTlv. The suffix after the
     * underscore mirrors a tag, but the tag actually written comes from the PaymentTags entry
     * chosen in toTlvByteArray. "" marks a field as absent.
     */
    protected String
            AID_9F06,
            KernelID_1F60,
            ASI_1F14,
            TransType_9C,
            TransTypeGroup_1F62,
            AcquirerID_9F01,
    IFDSerial_9F1E,
    AppVersionNumber_9F09,
    AdditionalTerminalCapabilities_9F40,
    CVMRequiredLimit_DF8126,
    ReaderContactlessFloorLimit_DF8123,
    ReaderContactlessTransactionLimit_DF8124,
    RemovalTimeout_1F27,
    TerminalActionCodeDefault_1F04,
    TerminalActionCodeDenial_1F05,
    TerminalActionCodeOnline_1F06,
    TerminalCountryCode_9F1A,
    TerminalCapabilities_9F33,
    TerminalType_9F35,
    TerminalFloorLimit_9F1B,
    TransCurrencyCode_5F2A,
    TransCurrencyExponent_5F36,
    ThresholdValueBiasedRandSelection_1F09,
    MaxTargetPercentBiasedRandSelection_1F07,
    TargetPercentBiasedRandSelection_1F08,
    DefaultTDOL_1F03,

    ServiceID_DF16,
            PRMiss_DF47,
            ServiceData_DF45,
            ServiceQualifier_1F4F,
            TornTimeLimit_1F52,
            ExtraTags,
            NoOndeviceCVMTransactionLimit_DF8124;


    /**
     * Starts every field as "" so that toTlvByteArray emits nothing until setters fill values in.
     * Without these initializers the fields would be null, and null does not match the "" checks
     * used to skip absent fields.
     */
    public CRupayBean(){
        AID_9F06 = "";
        KernelID_1F60 = "";
        ASI_1F14 = "";
        TransType_9C = "";
        TransTypeGroup_1F62 = "";
        AcquirerID_9F01 = "";
        IFDSerial_9F1E = "";
        AppVersionNumber_9F09 = "";
        AdditionalTerminalCapabilities_9F40 = "";
        CVMRequiredLimit_DF8126 = "";
        ReaderContactlessFloorLimit_DF8123 = "";
        ReaderContactlessTransactionLimit_DF8124 = "";
        RemovalTimeout_1F27 = "";
        TerminalActionCodeDefault_1F04 = "";
        TerminalActionCodeDenial_1F05 = "";
        TerminalActionCodeOnline_1F06 = "";
        TerminalCountryCode_9F1A = "";
        TerminalCapabilities_9F33 = "";
        TerminalType_9F35 = "";
        TerminalFloorLimit_9F1B = "";
        TransCurrencyCode_5F2A = "";
        TransCurrencyExponent_5F36 = "";
        ThresholdValueBiasedRandSelection_1F09 = "";
        MaxTargetPercentBiasedRandSelection_1F07 = "";
        TargetPercentBiasedRandSelection_1F08 = "";
        DefaultTDOL_1F03 = "";
        ServiceID_DF16 = "";
        PRMiss_DF47 = "";
        ServiceData_DF45 = "";
        ServiceQualifier_1F4F = "";
        TornTimeLimit_1F52 = "";
        ExtraTags = "";
        NoOndeviceCVMTransactionLimit_DF8124 = "";
    }

    /**
     * Same as the no-argument constructor except that the AID field takes the given value. Passing
     * "" gives the same state as the no-argument constructor. Passing null leaves the AID null,
     * which the "" check in toTlvByteArray does not skip.
     */
    public CRupayBean(String AID){
        AID_9F06 = AID;
        KernelID_1F60 = "";
        ASI_1F14 = "";
        TransType_9C = "";
        TransTypeGroup_1F62 = "";
        AcquirerID_9F01 = "";
        IFDSerial_9F1E = "";
        AppVersionNumber_9F09 = "";
        AdditionalTerminalCapabilities_9F40 = "";
        CVMRequiredLimit_DF8126 = "";
        ReaderContactlessFloorLimit_DF8123 = "";
        ReaderContactlessTransactionLimit_DF8124 = "";
        RemovalTimeout_1F27 = "";
        TerminalActionCodeDefault_1F04 = "";
        TerminalActionCodeDenial_1F05 = "";
        TerminalActionCodeOnline_1F06 = "";
        TerminalCountryCode_9F1A = "";
        TerminalCapabilities_9F33 = "";
        TerminalType_9F35 = "";
        TerminalFloorLimit_9F1B = "";
        TransCurrencyCode_5F2A = "";
        TransCurrencyExponent_5F36 = "";
        ThresholdValueBiasedRandSelection_1F09 = "";
        MaxTargetPercentBiasedRandSelection_1F07 = "";
        TargetPercentBiasedRandSelection_1F08 = "";
        DefaultTDOL_1F03 = "";
        ServiceID_DF16 = "";
        PRMiss_DF47 = "";
        ServiceData_DF45 = "";
        ServiceQualifier_1F4F = "";
        TornTimeLimit_1F52 = "";
        ExtraTags = "";
        NoOndeviceCVMTransactionLimit_DF8124 = "";
    }

    /**
     * Returns the stored text as set, with no formatting applied; the same holds for every getter
     * below.
     */
    public String getAID_9F06() {
        return AID_9F06;
    }

    public String getASI_1F14() {
        return ASI_1F14;
    }

    public String getAcquirerID_9F01() {
        return AcquirerID_9F01;
    }

    public String getAdditionalTerminalCapabilities_9F40() {
        return AdditionalTerminalCapabilities_9F40;
    }

    public String getAppVersionNumber_9F09() {
        return AppVersionNumber_9F09;
    }

    public String getCVMRequiredLimit_DF8126() {
        return CVMRequiredLimit_DF8126;
    }

    public String getDefaultTDOL_1F03() {
        return DefaultTDOL_1F03;
    }

    public String getExtraTags() {
        return ExtraTags;
    }

    public String getIFDSerial_9F1E() {
        return IFDSerial_9F1E;
    }

    public String getKernelID_1F60() {
        return KernelID_1F60;
    }

    public String getMaxTargetPercentBiasedRandSelection_1F07() {
        return MaxTargetPercentBiasedRandSelection_1F07;
    }

    public String getNoOndeviceCVMTransactionLimit_DF8124() {
        return NoOndeviceCVMTransactionLimit_DF8124;
    }

    public String getPRMiss_DF47() {
        return PRMiss_DF47;
    }

    public String getReaderContactlessFloorLimit_DF8123() {
        return ReaderContactlessFloorLimit_DF8123;
    }

    public String getReaderContactlessTransactionLimit_DF8124() {
        return ReaderContactlessTransactionLimit_DF8124;
    }

    public String getRemovalTimeout_1F27() {
        return RemovalTimeout_1F27;
    }

    public String getServiceData_DF45() {
        return ServiceData_DF45;
    }

    public String getServiceID_DF16() {
        return ServiceID_DF16;
    }

    public String getServiceQualifier_1F4F() {
        return ServiceQualifier_1F4F;
    }

    public String getTargetPercentBiasedRandSelection_1F08() {
        return TargetPercentBiasedRandSelection_1F08;
    }

    public String getTerminalActionCodeDefault_1F04() {
        return TerminalActionCodeDefault_1F04;
    }

    public String getTerminalActionCodeDenial_1F05() {
        return TerminalActionCodeDenial_1F05;
    }

    public String getTerminalActionCodeOnline_1F06() {
        return TerminalActionCodeOnline_1F06;
    }

    public String getTerminalCapabilities_9F33() {
        return TerminalCapabilities_9F33;
    }

    public String getTerminalCountryCode_9F1A() {
        return TerminalCountryCode_9F1A;
    }

    public String getTerminalFloorLimit_9F1B() {
        return TerminalFloorLimit_9F1B;
    }

    public String getTerminalType_9F35() {
        return TerminalType_9F35;
    }

    public String getThresholdValueBiasedRandSelection_1F09() {
        return ThresholdValueBiasedRandSelection_1F09;
    }

    public String getTornTimeLimit_1F52() {
        return TornTimeLimit_1F52;
    }

    public String getTransCurrencyCode_5F2A() {
        return TransCurrencyCode_5F2A;
    }

    public String getTransCurrencyExponent_5F36() {
        return TransCurrencyExponent_5F36;
    }

    public String getTransTypeGroup_1F62() {
        return TransTypeGroup_1F62;
    }

    public String getTransType_9C() {
        return TransType_9C;
    }

    /**
     * Plain assignment with no padding or checks; the same holds for every String setter below.
     */
    public void setAID_9F06(String AID_9F06) {
        this.AID_9F06 = AID_9F06;
    }

    public void setASI_1F14(String ASI_1F14) {
        this.ASI_1F14 = ASI_1F14;
    }

    public void setAcquirerID_9F01(String acquirerID_9F01) {
        AcquirerID_9F01 = acquirerID_9F01;
    }

    public void setAdditionalTerminalCapabilities_9F40(String additionalTerminalCapabilities_9F40) {
        AdditionalTerminalCapabilities_9F40 = additionalTerminalCapabilities_9F40;
    }

    public void setAppVersionNumber_9F09(String appVersionNumber_9F09) {
        AppVersionNumber_9F09 = appVersionNumber_9F09;
    }

    /**
     * Unlike the long overload, this stores the string exactly as given, with no padding or length
     * limit.
     */
    public void setCVMRequiredLimit_DF8126(String CVMRequiredLimit_DF8126) {
        this.CVMRequiredLimit_DF8126 = CVMRequiredLimit_DF8126;
    }

    public void setDefaultTDOL_1F03(String defaultTDOL_1F03) {
        DefaultTDOL_1F03 = defaultTDOL_1F03;
    }

    public void setExtraTags(String extraTags) {
        ExtraTags = extraTags;
    }

    public void setIFDSerial_9F1E(String IFDSerial_9F1E) {
        this.IFDSerial_9F1E = IFDSerial_9F1E;
    }

    public void setKernelID_1F60(String kernelID_1F60) {
        KernelID_1F60 = kernelID_1F60;
    }

    public void setMaxTargetPercentBiasedRandSelection_1F07(String maxTargetPercentBiasedRandSelection_1F07) {
        MaxTargetPercentBiasedRandSelection_1F07 = maxTargetPercentBiasedRandSelection_1F07;
    }

    /**
     * Sets only the field that toTlvByteArray sends under READER_CL_TRANSACTION_LIMIT_NO_CMV. A
     * later call to setReaderContactlessTransactionLimit_DF8124(long) overwrites it.
     */
    public void setNoOndeviceCVMTransactionLimit_DF8124(String noOndeviceCVMTransactionLimit_DF8124) {
        NoOndeviceCVMTransactionLimit_DF8124 = noOndeviceCVMTransactionLimit_DF8124;
    }

    public void setPRMiss_DF47(String PRMiss_DF47) {
        this.PRMiss_DF47 = PRMiss_DF47;
    }

    public void setReaderContactlessFloorLimit_DF8123(String readerContactlessFloorLimit_DF8123) {
        ReaderContactlessFloorLimit_DF8123 = readerContactlessFloorLimit_DF8123;
    }

    /**
     * Only this field changes; NoOndeviceCVMTransactionLimit_DF8124 keeps its old value. The TLV
     * output therefore does not reflect values set through this overload.
     */
    public void setReaderContactlessTransactionLimit_DF8124(String readerContactlessTransactionLimit_DF8124) {
        ReaderContactlessTransactionLimit_DF8124 = readerContactlessTransactionLimit_DF8124;
    }

    public void setRemovalTimeout_1F27(String removalTimeout_1F27) {
        RemovalTimeout_1F27 = removalTimeout_1F27;
    }

    public void setServiceData_DF45(String serviceData_DF45) {
        ServiceData_DF45 = serviceData_DF45;
    }

    public void setServiceID_DF16(String serviceID_DF16) {
        ServiceID_DF16 = serviceID_DF16;
    }

    public void setServiceQualifier_1F4F(String serviceQualifier_1F4F) {
        ServiceQualifier_1F4F = serviceQualifier_1F4F;
    }

    public void setTargetPercentBiasedRandSelection_1F08(String targetPercentBiasedRandSelection_1F08) {
        TargetPercentBiasedRandSelection_1F08 = targetPercentBiasedRandSelection_1F08;
    }

    public void setTerminalActionCodeDefault_1F04(String terminalActionCodeDefault_1F04) {
        TerminalActionCodeDefault_1F04 = terminalActionCodeDefault_1F04;
    }

    public void setTerminalActionCodeDenial_1F05(String terminalActionCodeDenial_1F05) {
        TerminalActionCodeDenial_1F05 = terminalActionCodeDenial_1F05;
    }

    public void setTerminalActionCodeOnline_1F06(String terminalActionCodeOnline_1F06) {
        TerminalActionCodeOnline_1F06 = terminalActionCodeOnline_1F06;
    }

    public void setTerminalCapabilities_9F33(String terminalCapabilities_9F33) {
        TerminalCapabilities_9F33 = terminalCapabilities_9F33;
    }

    public void setTerminalCountryCode_9F1A(String terminalCountryCode_9F1A) {
        TerminalCountryCode_9F1A = terminalCountryCode_9F1A;
    }

    /**
     * Stored verbatim, whereas the long overload pads to 12 characters.
     */
    public void setTerminalFloorLimit_9F1B(String terminalFloorLimit_9F1B) {
        TerminalFloorLimit_9F1B = terminalFloorLimit_9F1B;
    }

    public void setTerminalType_9F35(String terminalType_9F35) {
        TerminalType_9F35 = terminalType_9F35;
    }

    public void setThresholdValueBiasedRandSelection_1F09(String thresholdValueBiasedRandSelection_1F09) {
        ThresholdValueBiasedRandSelection_1F09 = thresholdValueBiasedRandSelection_1F09;
    }

    public void setTornTimeLimit_1F52(String tornTimeLimit_1F52) {
        TornTimeLimit_1F52 = tornTimeLimit_1F52;
    }

    public void setTransCurrencyCode_5F2A(String transCurrencyCode_5F2A) {
        TransCurrencyCode_5F2A = transCurrencyCode_5F2A;
    }

    public void setTransCurrencyExponent_5F36(String transCurrencyExponent_5F36) {
        TransCurrencyExponent_5F36 = transCurrencyExponent_5F36;
    }

    public void setTransTypeGroup_1F62(String transTypeGroup_1F62) {
        TransTypeGroup_1F62 = transTypeGroup_1F62;
    }

    public void setTransType_9C(String transType_9C) {
        TransType_9C = transType_9C;
    }

    /**
     * Builds the TLV payload from the current field values. Each field is checked against "" and,
     * when set, is added with the tag bytes of its PaymentTags entry. Entries are added in the
     * order of the blocks below, so reordering them changes the order in which TLVList receives
     * them. Calling it twice on an unchanged object feeds the same values in the same order.
     */
    public byte[] toTlvByteArray() {
        // A fresh list is built on every call, so earlier calls leave no entries behind.
        TLVList t = new TLVList();
        // "".equals(x) is false for null, so a null field is not skipped here and is passed on to
        // addHexTlv.
        if (!"".equals(AID_9F06)) {
            byte[] tag = PaymentTags.AID_TERMINAL.getTagBytes();
            TlvHelper.addHexTlv(AID_9F06, tag, t);
        }

        if (!"".equals(KernelID_1F60)) {
            byte[] tag = PaymentTags.FT_KERNAL_ID.getTagBytes();
            TlvHelper.addHexTlv(KernelID_1F60, tag, t);
        }


        // TransTypeGroup_1F62 is sent under FT_TRANS_TYPE_BITMAP.
        if (!"".equals(TransTypeGroup_1F62)) {
            byte[] tag = PaymentTags.FT_TRANS_TYPE_BITMAP.getTagBytes();
            TlvHelper.addHexTlv(TransTypeGroup_1F62, tag, t);
        }


        // ASI_1F14 is sent under FT_APPLICATION_SELECTION_INDICATOR.
        if (!"".equals(ASI_1F14)) {
            byte[] tag = PaymentTags.FT_APPLICATION_SELECTION_INDICATOR.getTagBytes();
            TlvHelper.addHexTlv(ASI_1F14, tag, t);
        }


        if (!"".equals(TerminalCountryCode_9F1A)) {
            byte[] tag = PaymentTags.TERMINAL_COUNTRY_CODE.getTagBytes();
            TlvHelper.addHexTlv(TerminalCountryCode_9F1A, tag, t);
        }


        if (!"".equals(TransCurrencyCode_5F2A)) {
            byte[] tag = PaymentTags.TRANSACTION_CURRENCY_CODE.getTagBytes();
            TlvHelper.addHexTlv(TransCurrencyCode_5F2A, tag, t);
        }

        if (!"".equals(TransCurrencyExponent_5F36)) {
            byte[] tag = PaymentTags.TRANSACTION_CURRENCY_EXP.getTagBytes();
            TlvHelper.addHexTlv(TransCurrencyExponent_5F36, tag, t);
        }

        if (!"".equals(AcquirerID_9F01)) {
            byte[] tag = PaymentTags.ACQUIRER_IDENTIFIER.getTagBytes();
            TlvHelper.addHexTlv(AcquirerID_9F01, tag, t);
        }

        if (!"".equals(AppVersionNumber_9F09)) {
            byte[] tag = PaymentTags.APP_VERSION_NUMBER_TERMINAL.getTagBytes();
            TlvHelper.addHexTlv(AppVersionNumber_9F09, tag, t);
        }

        // The three action-code fields are added in the order denial, default, online.
        if (!"".equals(TerminalActionCodeDenial_1F05)) {
            byte[] tag = PaymentTags.FT_TERMINAL_ACTION_CODE_DENIAL.getTagBytes();
            TlvHelper.addHexTlv(TerminalActionCodeDenial_1F05, tag, t);
        }


        if (!"".equals(TerminalActionCodeDefault_1F04)) {
            byte[] tag = PaymentTags.FT_TERMINAL_ACTION_CODE_DEFAULT.getTagBytes();
            TlvHelper.addHexTlv(TerminalActionCodeDefault_1F04, tag, t);
        }


        if (!"".equals(TerminalActionCodeOnline_1F06)) {
            byte[] tag = PaymentTags.FT_TERMINAL_ACTION_CODE_ONLINE.getTagBytes();
            TlvHelper.addHexTlv(TerminalActionCodeOnline_1F06, tag, t);
        }

        if (!"".equals(TerminalCapabilities_9F33)) {
            byte[] tag = PaymentTags.TERMINAL_CAPABILITIES.getTagBytes();
            TlvHelper.addHexTlv(TerminalCapabilities_9F33, tag, t);
        }

        // DefaultTDOL_1F03 is sent under FT_DEFAULT_TRANSACTION_CERTIFICATE_DATA_OBJECT_LIST.
        if (!"".equals(DefaultTDOL_1F03)) {
            byte[] tag = PaymentTags.FT_DEFAULT_TRANSACTION_CERTIFICATE_DATA_OBJECT_LIST.getTagBytes();
            TlvHelper.addHexTlv(DefaultTDOL_1F03, tag, t);
        }

        // The three biased-random-selection values are added in the order maximum target percent,
        // target percent, threshold.
        if (!"".equals(MaxTargetPercentBiasedRandSelection_1F07)) {
            byte[] tag = PaymentTags.FT_MAXIMUM_TARGET_PERCENTAGE_TO_BE_USED_FOR_BIASED_RANDOM_SELECTION.getTagBytes();
            TlvHelper.addHexTlv(MaxTargetPercentBiasedRandSelection_1F07, tag, t);
        }

        if (!"".equals(TargetPercentBiasedRandSelection_1F08)) {
            byte[] tag = PaymentTags.FT_TARGET_PERCENTAGE_TO_BE_USED_FOR_BIASED_RANDOM_SELECTION.getTagBytes();
            TlvHelper.addHexTlv(TargetPercentBiasedRandSelection_1F08, tag, t);
        }

        if (!"".equals(ThresholdValueBiasedRandSelection_1F09)) {
            byte[] tag = PaymentTags.FT_THRESHOLD_VALUE_FOR_BIASED_RANDOM_SELECTION.getTagBytes();
            TlvHelper.addHexTlv(ThresholdValueBiasedRandSelection_1F09, tag, t);
        }


        // READER_CL_TRANSACTION_LIMIT_NO_CMV takes its value from
        // NoOndeviceCVMTransactionLimit_DF8124. Padded values from
        // setReaderContactlessTransactionLimit_DF8124(long) are also stored there and sent here.
        if (!"".equals(NoOndeviceCVMTransactionLimit_DF8124)) {
            byte[] tag = PaymentTags.READER_CL_TRANSACTION_LIMIT_NO_CMV.getTagBytes();
            TlvHelper.addHexTlv(NoOndeviceCVMTransactionLimit_DF8124, tag, t);
        }

        // When set through the long setters, this limit and the next two are 12-character
        // zero-padded decimal strings. When set through the String setters, they hold whatever
        // text was given.
        if (!"".equals(ReaderContactlessFloorLimit_DF8123)) {
            byte[] tag = PaymentTags.READER_CONTACTLESS_FLOOR_LIMIT.getTagBytes();
            TlvHelper.addHexTlv(ReaderContactlessFloorLimit_DF8123, tag, t);
        }

        if (!"".equals(TerminalFloorLimit_9F1B)) {
            byte[] tag = PaymentTags.TERMINAL_FLOOR_LIMIT.getTagBytes();
            TlvHelper.addHexTlv(TerminalFloorLimit_9F1B, tag, t);
        }

        // CVMRequiredLimit_DF8126 is sent under READER_CMV_REQUIRED_LIMIT.
        if (!"".equals(CVMRequiredLimit_DF8126)) {
            byte[] tag = PaymentTags.READER_CMV_REQUIRED_LIMIT.getTagBytes();
            TlvHelper.addHexTlv(CVMRequiredLimit_DF8126, tag, t);
        }


        // The remaining blocks add the service-related fields using the TAG_RUPAY and FT_RUPAY
        // entries of PaymentTags.
        if (!"".equals(PRMiss_DF47)) {
            byte[] tag = PaymentTags.TAG_RUPAY_PRMISS.getTagBytes();
            TlvHelper.addHexTlv(PRMiss_DF47, tag, t);
        }


        // ServiceID_DF16 is sent under TAG_RUPAY_SERVICE_ID.
        if (!"".equals(ServiceID_DF16)) {
            byte[] tag = PaymentTags.TAG_RUPAY_SERVICE_ID.getTagBytes();
            TlvHelper.addHexTlv(ServiceID_DF16, tag, t);
        }

        // ServiceQualifier_1F4F is sent under FT_RUPAY_SERVICE_QUALIFIER.
        if (!"".equals(ServiceQualifier_1F4F)) {
            byte[] tag = PaymentTags.FT_RUPAY_SERVICE_QUALIFIER.getTagBytes();
            TlvHelper.addHexTlv(ServiceQualifier_1F4F, tag, t);
        }

        // ServiceData_DF45 is the last entry added before the list is logged and encoded.
        if (!"".equals(ServiceData_DF45)) {
            byte[] tag = PaymentTags.TAG_RUPAY_SERVICE_DATA.getTagBytes();
            TlvHelper.addHexTlv(ServiceData_DF45, tag, t);
        }

        // Writes the list's toString to the Android log under the tag "FTSDK" at error level on
        // every call, whatever the content.
        Log.e("FTSDK", "Amex azTrans " + t.toString());

        // Returns the binary encoding of all entries added above. If every checked field is "",
        // nothing was added and the result is whatever TLVList produces for an empty list.
        return t.toBinary();

    }
}
