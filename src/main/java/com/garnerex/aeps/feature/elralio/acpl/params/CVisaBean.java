/*
 * Holds one set of contactless terminal parameters as text fields, each named after the tag it
 * carries, and turns them into a single TLV byte array. Callers fill the fields through the two
 * constructors or the setters, some of which take a long amount and run it through a fixed
 * 12-character padding routine, then call toTlvByteArray to get the encoded block. Every field
 * starts as an empty string, and toTlvByteArray treats that empty value as not configured, so a
 * field that was never set is left out of the output. The object keeps no other state, and every
 * field it holds is a String.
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
 * Holds only String fields, so an instance can be passed whole wherever a Serializable value is
 * accepted.
 */
public class CVisaBean implements Serializable {
    /**
     * The empty-string defaults matter: toTlvByteArray compares each field against "" and omits
     * it, so setting a field back to "" removes its tag from the next encoding.
     */
    protected String AID_9F06 = "";
    protected String KernelID_1F60 = "";
    protected String TransTypeGroup_1F62 = "";
    protected String ASI_1F14 = "";
    protected String TransType_9C = "";
    protected String MerchantCategoryCode_9F15 = "";
    protected String TerminalActionCodeDefault_1F04 = "";
    protected String TerminalActionCodeDenial_1F05 = "";
    protected String MerchantID_9F16 = "";
    protected String TerminalCapabilities_9F33 = "";
    protected String TerminalID_9F1C = "";
    protected String AppVersionNumber_9F09 = "";
    protected String AdditionalTerminalCapabilities_9F40 = "";
    protected String TerminalActionCodeOnline_1F06 = "";
    protected String StatusCheck_1F32 = "";
    protected String ZeroAmountAllowed_1F33 = "";
    protected String OnlineOptionOnZeroAmount_1F34 = "";
    protected String TerminalTransactionQualifier_9F66 = "";
    protected String TransCurrencyCode_5F2A = "";
    protected String TransCurrencyExponent_5F36 = "";
    protected String AcquirerID_9F01 = "";
    protected String IFDSerial_9F1E = "";
    protected String TerminalType_9F35 = "";
    /**
     * TerminalFloorLimit_9F1B has no String setter; only the long overload below writes it, so it
     * holds either "" or the result of that overload's padding.
     */
    protected String TerminalFloorLimit_9F1B = "";
    /**
     * These three limit fields each have a String setter that stores the text as given and an
     * m-prefixed long setter that pads it instead; whichever was called last decides the stored
     * value.
     */
    protected String ReaderContactlessFloorLimit_DF8123 = "";
    protected String CVMRequiredLimit_DF8126 = "";
    protected String NoOndeviceCVMTransactionLimit_DF8124 = "";
    protected String ExtendedSelectionSupportFlag_1F38 = "";
    protected String TerminalCountryCode_9F1A = "";
    protected String MerchantNameLocation_9F4E = "";
    protected String ExtraTags = "";

    /**
     * Leaves every field as the empty string, so toTlvByteArray on a fresh instance adds no
     * entries.
     */
    public CVisaBean() {
    }

    public String getAID_9F06() {
        return AID_9F06;
    }

    public void setAID_9F06(String AID_9F06) {
        this.AID_9F06 = AID_9F06;
    }

    public String getKernelID_1F60() {
        return KernelID_1F60;
    }

    public void setKernelID_1F60(String kernelID_1F60) {
        KernelID_1F60 = kernelID_1F60;
    }

    public String getTransTypeGroup_1F62() {
        return TransTypeGroup_1F62;
    }

    public void setTransTypeGroup_1F62(String transTypeGroup_1F62) {
        TransTypeGroup_1F62 = transTypeGroup_1F62;
    }

    public String getASI_1F14() {
        return ASI_1F14;
    }

    public void setASI_1F14(String ASI_1F14) {
        this.ASI_1F14 = ASI_1F14;
    }

    public String getTransType_9C() {
        return TransType_9C;
    }

    public void setTransType_9C(String transType_9C) {
        TransType_9C = transType_9C;
    }

    public String getMerchantCategoryCode_9F15() {
        return MerchantCategoryCode_9F15;
    }

    public void setMerchantCategoryCode_9F15(String merchantCategoryCode_9F15) {
        MerchantCategoryCode_9F15 = merchantCategoryCode_9F15;
    }

    public String getTerminalActionCodeDefault_1F04() {
        return TerminalActionCodeDefault_1F04;
    }

    public void setTerminalActionCodeDefault_1F04(String terminalActionCodeDefault_1F04) {
        TerminalActionCodeDefault_1F04 = terminalActionCodeDefault_1F04;
    }

    public String getTerminalActionCodeDenial_1F05() {
        return TerminalActionCodeDenial_1F05;
    }

    public void setTerminalActionCodeDenial_1F05(String terminalActionCodeDenial_1F05) {
        TerminalActionCodeDenial_1F05 = terminalActionCodeDenial_1F05;
    }

    public String getMerchantID_9F16() {
        return MerchantID_9F16;
    }

    public void setMerchantID_9F16(String merchantID_9F16) {
        MerchantID_9F16 = merchantID_9F16;
    }

    public String getTerminalCapabilities_9F33() {
        return TerminalCapabilities_9F33;
    }

    public void setTerminalCapabilities_9F33(String terminalCapabilities_9F33) {
        TerminalCapabilities_9F33 = terminalCapabilities_9F33;
    }

    public String getTerminalID_9F1C() {
        return TerminalID_9F1C;
    }

    public void setTerminalID_9F1C(String terminalID_9F1C) {
        TerminalID_9F1C = terminalID_9F1C;
    }

    public String getAppVersionNumber_9F09() {
        return AppVersionNumber_9F09;
    }

    public void setAppVersionNumber_9F09(String appVersionNumber_9F09) {
        AppVersionNumber_9F09 = appVersionNumber_9F09;
    }

    public String getAdditionalTerminalCapabilities_9F40() {
        return AdditionalTerminalCapabilities_9F40;
    }

    public void setAdditionalTerminalCapabilities_9F40(String additionalTerminalCapabilities_9F40) {
        AdditionalTerminalCapabilities_9F40 = additionalTerminalCapabilities_9F40;
    }

    public String getTerminalActionCodeOnline_1F06() {
        return TerminalActionCodeOnline_1F06;
    }

    public void setTerminalActionCodeOnline_1F06(String terminalActionCodeOnline_1F06) {
        TerminalActionCodeOnline_1F06 = terminalActionCodeOnline_1F06;
    }

    public String getStatusCheck_1F32() {
        return StatusCheck_1F32;
    }

    public void setStatusCheck_1F32(String statusCheck_1F32) {
        StatusCheck_1F32 = statusCheck_1F32;
    }

    public String getZeroAmountAllowed_1F33() {
        return ZeroAmountAllowed_1F33;
    }

    public void setZeroAmountAllowed_1F33(String zeroAmountAllowed_1F33) {
        ZeroAmountAllowed_1F33 = zeroAmountAllowed_1F33;
    }

    public String getOnlineOptionOnZeroAmount_1F34() {
        return OnlineOptionOnZeroAmount_1F34;
    }

    public void setOnlineOptionOnZeroAmount_1F34(String onlineOptionOnZeroAmount_1F34) {
        OnlineOptionOnZeroAmount_1F34 = onlineOptionOnZeroAmount_1F34;
    }

    public String getTerminalTransactionQualifier_9F66() {
        return TerminalTransactionQualifier_9F66;
    }

    public void setTerminalTransactionQualifier_9F66(String terminalTransactionQualifier_9F66) {
        TerminalTransactionQualifier_9F66 = terminalTransactionQualifier_9F66;
    }

    public String getTransCurrencyCode_5F2A() {
        return TransCurrencyCode_5F2A;
    }

    public void setTransCurrencyCode_5F2A(String transCurrencyCode_5F2A) {
        TransCurrencyCode_5F2A = transCurrencyCode_5F2A;
    }

    public String getTransCurrencyExponent_5F36() {
        return TransCurrencyExponent_5F36;
    }

    public void setTransCurrencyExponent_5F36(String transCurrencyExponent_5F36) {
        TransCurrencyExponent_5F36 = transCurrencyExponent_5F36;
    }

    public String getAcquirerID_9F01() {
        return AcquirerID_9F01;
    }

    public void setAcquirerID_9F01(String acquirerID_9F01) {
        AcquirerID_9F01 = acquirerID_9F01;
    }

    public String getIFDSerial_9F1E() {
        return IFDSerial_9F1E;
    }

    public void setIFDSerial_9F1E(String IFDSerial_9F1E) {
        this.IFDSerial_9F1E = IFDSerial_9F1E;
    }

    public String getTerminalType_9F35() {
        return TerminalType_9F35;
    }

    public void setTerminalType_9F35(String terminalType_9F35) {
        TerminalType_9F35 = terminalType_9F35;
    }

    /**
     * Returns "" until setTerminalFloorLimit_9F1B has accepted a value of at most 12 characters.
     */
    public String getTerminalFloorLimit_9F1B() {
        return TerminalFloorLimit_9F1B;
    }

    // Left-pads the limit with zeros to 12 digits; longer values are ignored.
    public void setTerminalFloorLimit_9F1B(long limit) {
        // String.valueOf counts a minus sign, so -5 gives "-5" with length 2 and still passes the
        // check below.
        String limitText = String.valueOf(limit);
        // For example 999999999999 has 12 characters and is accepted, while 1000000000000 has 13
        // and returns here, leaving the previous field value in place with no error reported.
        if (limitText.length() > 12) {
            return;
        }
        // For limit 1500 the text has 4 characters, so n is 8 and the loop below runs eight times;
        // for a 12-character value n is 0 and the loop does not run at all.
        int n = 12 - limitText.length();
        String padding = "";
        for (int i = 0; i < n; i++) {
            padding = StringHelpers.n(padding, "0");
        }
        // The field is written only on this path, after the length check, so a rejected limit
        // never changes it.
        TerminalFloorLimit_9F1B = StringHelpers.n(padding, limitText);
    }

    /**
     * Sets only the AID and leaves every other field empty, so a bean made this way encodes just
     * the AID entry until more setters are called; passing "" here produces no entries at all.
     */
    public CVisaBean(String AID_9F06) {
        this.AID_9F06 = AID_9F06;
    }

    public String getReaderContactlessFloorLimit_DF8123() {
        return ReaderContactlessFloorLimit_DF8123;
    }

    /**
     * Stores the text unchanged, without the padding that setmReaderContactlessFloorLimit_DF8123
     * applies to a long value.
     */
    public void setReaderContactlessFloorLimit_DF8123(String readerContactlessFloorLimit_DF8123) {
        ReaderContactlessFloorLimit_DF8123 = readerContactlessFloorLimit_DF8123;
    }

    public String getCVMRequiredLimit_DF8126() {
        return CVMRequiredLimit_DF8126;
    }

    public void setCVMRequiredLimit_DF8126(String CVMRequiredLimit_DF8126) {
        this.CVMRequiredLimit_DF8126 = CVMRequiredLimit_DF8126;
    }

    public String getNoOndeviceCVMTransactionLimit_DF8124() {
        return NoOndeviceCVMTransactionLimit_DF8124;
    }

    public void setNoOndeviceCVMTransactionLimit_DF8124(String noOndeviceCVMTransactionLimit_DF8124) {
        NoOndeviceCVMTransactionLimit_DF8124 = noOndeviceCVMTransactionLimit_DF8124;
    }

    public String getExtendedSelectionSupportFlag_1F38() {
        return ExtendedSelectionSupportFlag_1F38;
    }

    public void setExtendedSelectionSupportFlag_1F38(String extendedSelectionSupportFlag_1F38) {
        ExtendedSelectionSupportFlag_1F38 = extendedSelectionSupportFlag_1F38;
    }

    public String getTerminalCountryCode_9F1A() {
        return TerminalCountryCode_9F1A;
    }

    public void setTerminalCountryCode_9F1A(String terminalCountryCode_9F1A) {
        TerminalCountryCode_9F1A = terminalCountryCode_9F1A;
    }

    public String getMerchantNameLocation_9F4E() {
        return MerchantNameLocation_9F4E;
    }

    public void setMerchantNameLocation_9F4E(String merchantNameLocation_9F4E) {
        MerchantNameLocation_9F4E = merchantNameLocation_9F4E;
    }

    /**
     * Runs the same length check and padding as setTerminalFloorLimit_9F1B but writes
     * ReaderContactlessFloorLimit_DF8123; a value longer than 12 characters returns early and
     * leaves any earlier String-setter value untouched.
     */
    public void setmReaderContactlessFloorLimit_DF8123(long limit) {
        String limitText = String.valueOf(limit);
        if (limitText.length() > 12) {
            return;
        }
        int n = 12 - limitText.length();
        String padding = "";
        for (int i = 0; i < n; i++) {
            padding = StringHelpers.n(padding, "0");
        }
        ReaderContactlessFloorLimit_DF8123 = StringHelpers.n(padding, limitText);
    }

    public String getExtraTags() {
        return ExtraTags;
    }

    public void setExtraTags(String extraTags) {
        ExtraTags = extraTags;
    }

    /**
     * Same padding steps as setTerminalFloorLimit_9F1B, written to CVMRequiredLimit_DF8126; it
     * replaces any value stored by setCVMRequiredLimit_DF8126, and a too-long limit leaves that
     * value as it was.
     */
    public void setmCVMRequiredLimit_DF8126(long limit) {
        String limitText = String.valueOf(limit);
        if (limitText.length() > 12) {
            return;
        }
        int n = 12 - limitText.length();
        String padding = "";
        for (int i = 0; i < n; i++) {
            padding = StringHelpers.n(padding, "0");
        }
        CVMRequiredLimit_DF8126 = StringHelpers.n(padding, limitText);
    }

    /**
     * Same padding steps as setTerminalFloorLimit_9F1B, written to
     * NoOndeviceCVMTransactionLimit_DF8124; a limit whose text exceeds 12 characters is dropped
     * silently and the field keeps its prior content.
     */
    public void setmNoOndeviceCVMTransactionLimit_DF8124(long limit) {
        String limitText = String.valueOf(limit);
        if (limitText.length() > 12) {
            return;
        }
        int n = 12 - limitText.length();
        String padding = "";
        for (int i = 0; i < n; i++) {
            padding = StringHelpers.n(padding, "0");
        }
        NoOndeviceCVMTransactionLimit_DF8124 = StringHelpers.n(padding, limitText);
    }

    /**
     * Passes the caller's text and a comma delimiter to BytesUtil.parseTypes and stores whatever
     * that returns, overwriting any value given to setTransTypeGroup_1F62, which by contrast
     * stores its argument as given.
     */
    public void setmTransTypeGroup_1F62(String transactionTypes) {
        TransTypeGroup_1F62 = BytesUtil.parseTypes(transactionTypes, ",");
    }


    // Builds the TLV list of all non-empty tag fields (ExtraTags is not encoded); the merchant name
    // and the IFD serial are added as raw bytes.
    public byte[] toTlvByteArray() {
        // Entries are appended in the order of the checks below, which differs from the order the
        // fields are declared in; a new tag should get its check at the position it needs in the
        // output.
        TLVList visaList = new TLVList();
        // The "".equals test skips only the empty string; a field that a setter set to null fails
        // the equality, so it is not skipped and is passed on to TlvHelper.addHexTlv.
        if (!"".equals(AID_9F06)) {
            byte[] tagBytes = PaymentTags.AID_TERMINAL.getTagBytes();
            TlvHelper.addHexTlv(AID_9F06, tagBytes, visaList);

        }

        if (!"".equals(KernelID_1F60)) {
            byte[] tagBytes = PaymentTags.FT_KERNAL_ID.getTagBytes();
            TlvHelper.addHexTlv(KernelID_1F60, tagBytes, visaList);
        }

        // TransTypeGroup_1F62 may hold either the raw text from its plain setter or the result of
        // BytesUtil.parseTypes, depending on which setter ran last.
        if (!"".equals(TransTypeGroup_1F62)) {
            byte[] tagBytes = PaymentTags.FT_TRANS_TYPE_BITMAP.getTagBytes();
            TlvHelper.addHexTlv(TransTypeGroup_1F62, tagBytes, visaList);
        }

        if (!"".equals(ASI_1F14)) {
            byte[] tagBytes = PaymentTags.FT_APPLICATION_SELECTION_INDICATOR.getTagBytes();
            TlvHelper.addHexTlv(ASI_1F14, tagBytes, visaList);
        }

        if (!"".equals(TransType_9C)) {
            byte[] tagBytes = PaymentTags.TRANSACTION_TYPE.getTagBytes();
            TlvHelper.addHexTlv(TransType_9C, tagBytes, visaList);
        }

        if (!"".equals(MerchantCategoryCode_9F15)) {
            byte[] tagBytes = PaymentTags.MERCHANT_CATEGORY_CODE.getTagBytes();
            TlvHelper.addHexTlv(MerchantCategoryCode_9F15, tagBytes, visaList);
        }

        if (!"".equals(TerminalActionCodeDefault_1F04)) {
            byte[] tagBytes = PaymentTags.FT_TERMINAL_ACTION_CODE_DEFAULT.getTagBytes();
            TlvHelper.addHexTlv(TerminalActionCodeDefault_1F04, tagBytes, visaList);
        }

        if (!"".equals(TerminalActionCodeDenial_1F05)) {
            byte[] tagBytes = PaymentTags.FT_TERMINAL_ACTION_CODE_DENIAL.getTagBytes();
            TlvHelper.addHexTlv(TerminalActionCodeDenial_1F05, tagBytes, visaList);
        }

        if (!"".equals(TerminalActionCodeOnline_1F06)) {
            byte[] tagBytes = PaymentTags.FT_TERMINAL_ACTION_CODE_ONLINE.getTagBytes();
            TlvHelper.addHexTlv(TerminalActionCodeOnline_1F06, tagBytes, visaList);
        }

        if (!"".equals(AcquirerID_9F01)) {
            byte[] tagBytes = PaymentTags.ACQUIRER_IDENTIFIER.getTagBytes();
            TlvHelper.addHexTlv(AcquirerID_9F01, tagBytes, visaList);
        }

        if (!"".equals(IFDSerial_9F1E)) {
            // Like the merchant name, the serial number goes in as its raw characters.
            visaList.addTLV(TLV.fromData(PaymentTags.INTERFACE_DEVICE_SERIAL_NUMBER.getTagBytes(), IFDSerial_9F1E.getBytes()));
        }

        if (!"".equals(TerminalCountryCode_9F1A)) {
            byte[] tagBytes = PaymentTags.TERMINAL_COUNTRY_CODE.getTagBytes();
            TlvHelper.addHexTlv(TerminalCountryCode_9F1A, tagBytes, visaList);
        }

        if (!"".equals(AdditionalTerminalCapabilities_9F40)) {
            byte[] tagBytes = PaymentTags.ADDITIONAL_TERMINAL_CAPABILITIES.getTagBytes();
            TlvHelper.addHexTlv(AdditionalTerminalCapabilities_9F40, tagBytes, visaList);
        }

        if (!"".equals(MerchantID_9F16)) {
            byte[] tagBytes = PaymentTags.MERCHANT_IDENTIFIER.getTagBytes();
            TlvHelper.addHexTlv(MerchantID_9F16, tagBytes, visaList);
        }

        // getBytes uses the platform default charset, which is UTF-8 on Android, so a name
        // containing non-ASCII characters takes more bytes than it has characters.
        if (!"".equals(MerchantNameLocation_9F4E)) {
            visaList.addTLV(TLV.fromData(PaymentTags.MERCHANT_NAME_AND_LOCATION.getTagBytes(), MerchantNameLocation_9F4E.getBytes()));
        }

        if (!"".equals(TerminalCapabilities_9F33)) {
            byte[] tagBytes = PaymentTags.TERMINAL_CAPABILITIES.getTagBytes();
            TlvHelper.addHexTlv(TerminalCapabilities_9F33, tagBytes, visaList);
        }

        if (!"".equals(TerminalID_9F1C)) {
            byte[] tagBytes = PaymentTags.TERMINAL_IDENTIFICATION.getTagBytes();
            TlvHelper.addHexTlv(TerminalID_9F1C, tagBytes, visaList);
        }

        if (!"".equals(TerminalType_9F35)) {
            byte[] tagBytes = PaymentTags.TERMINAL_TYPE.getTagBytes();
            TlvHelper.addHexTlv(TerminalType_9F35, tagBytes, visaList);
        }

        if (!"".equals(TransCurrencyCode_5F2A)) {
            byte[] tagBytes = PaymentTags.TRANSACTION_CURRENCY_CODE.getTagBytes();
            TlvHelper.addHexTlv(TransCurrencyCode_5F2A, tagBytes, visaList);
        }

        if (!"".equals(TransCurrencyExponent_5F36)) {
            byte[] tagBytes = PaymentTags.TRANSACTION_CURRENCY_EXP.getTagBytes();
            TlvHelper.addHexTlv(TransCurrencyExponent_5F36, tagBytes, visaList);
        }

        if (!"".equals(AppVersionNumber_9F09)) {
            byte[] tagBytes = PaymentTags.APP_VERSION_NUMBER_TERMINAL.getTagBytes();
            TlvHelper.addHexTlv(AppVersionNumber_9F09, tagBytes, visaList);
        }

        // This field is non-empty only after the long setter accepted a value, since no String
        // setter writes it.
        if (!"".equals(TerminalFloorLimit_9F1B)) {
            byte[] tagBytes = PaymentTags.TERMINAL_FLOOR_LIMIT.getTagBytes();
            TlvHelper.addHexTlv(TerminalFloorLimit_9F1B, tagBytes, visaList);
        }

        // The three reader limits below may hold either a caller's raw string or the long setters'
        // padded output, whichever was set last, and both forms go through TlvHelper.addHexTlv the
        // same way.
        if (!"".equals(CVMRequiredLimit_DF8126)) {
            byte[] tagBytes = PaymentTags.READER_CMV_REQUIRED_LIMIT.getTagBytes();
            TlvHelper.addHexTlv(CVMRequiredLimit_DF8126, tagBytes, visaList);
        }

        if (!"".equals(ReaderContactlessFloorLimit_DF8123)) {
            byte[] tagBytes = PaymentTags.READER_CONTACTLESS_FLOOR_LIMIT.getTagBytes();
            TlvHelper.addHexTlv(ReaderContactlessFloorLimit_DF8123, tagBytes, visaList);
        }

        if (!"".equals(NoOndeviceCVMTransactionLimit_DF8124)) {
            byte[] tagBytes = PaymentTags.READER_CL_TRANSACTION_LIMIT_NO_CMV.getTagBytes();
            TlvHelper.addHexTlv(NoOndeviceCVMTransactionLimit_DF8124, tagBytes, visaList);
        }

        if (!"".equals(TerminalTransactionQualifier_9F66)) {
            byte[] tagBytes = PaymentTags.TERMINAL_TRANSACTION_QUALIFIERS.getTagBytes();
            TlvHelper.addHexTlv(TerminalTransactionQualifier_9F66, tagBytes, visaList);
        }

        if (!"".equals(OnlineOptionOnZeroAmount_1F34)) {
            byte[] tagBytes = PaymentTags.FT_ONLINE_OPTION_ON_ZERO_AMOUNT.getTagBytes();
            TlvHelper.addHexTlv(OnlineOptionOnZeroAmount_1F34, tagBytes, visaList);
        }

        if (!"".equals(ZeroAmountAllowed_1F33)) {
            byte[] tagBytes = PaymentTags.FT_ZERO_AMOUNT_ALLOWED.getTagBytes();
            TlvHelper.addHexTlv(ZeroAmountAllowed_1F33, tagBytes, visaList);
        }

        if (!"".equals(StatusCheck_1F32)) {
            byte[] tagBytes = PaymentTags.FT_STATUS_CHECK_SUPPORT.getTagBytes();
            TlvHelper.addHexTlv(StatusCheck_1F32, tagBytes, visaList);
        }

        if (!"".equals(ExtendedSelectionSupportFlag_1F38)) {
            byte[] tagBytes = PaymentTags.FT_EXTENDED_SELECTION_SUPPORT_FLAG.getTagBytes();
            TlvHelper.addHexTlv(ExtendedSelectionSupportFlag_1F38, tagBytes, visaList);
        }
        // Logs the full list at error level under the tag FTSDK on every call, using
        // TLVList.toString, before the binary form is produced.
        Log.e("FTSDK", "Visa azTrans " + visaList.toString());
        // Returns the binary form of the list as built above; with every field empty no entries
        // were added, so the result comes from an empty TLVList.
        return visaList.toBinary();
    }
}
