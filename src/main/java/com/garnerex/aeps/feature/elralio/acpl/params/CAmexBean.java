/*
 * Holds contactless kernel settings for one application as string fields, each named after the tag
 * it fills, and turns them into one TLV byte array. Callers fill the fields through setters and
 * then call toTlvByteArray, which checks each field apart from ExtraTags against the empty string
 * and passes each set one, with its PaymentTags tag bytes, to TlvHelper.addHexTlv. The empty
 * string is the shared marker for unset: every field starts as "" and keeps it until a setter
 * runs. Three limit fields can also be set from a long, which is stored as twelve zero-padded
 * decimal characters. The transaction type group goes through BytesUtil.parseTypes before it is
 * stored.
 */
package com.garnerex.aeps.feature.elralio.acpl.params;

import android.util.Log;

import helpers.TlvHelper;

import com.garnerex.aeps.feature.elralio.acpl.utils.BytesUtil;
import com.garnerex.aeps.feature.elralio.acpl.utils.tag.PaymentTags;
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLVList;

import java.io.Serializable;

public class CAmexBean implements Serializable
{
    /**
     * An empty string means unset, and toTlvByteArray leaves out the tag of any field still equal
     * to "".
     */
    protected String AID_9F06 = "";
    protected String KernelID_1F60 = "";
    protected String ASI_1F14 = "";
    protected String TransType_9C = "";
    protected String TransTypeGroup_1F62 = "";
    protected String AppVersionNumber_9F09 = "";
    protected String AdditionalTerminalCapabilities_9F40 = "";
    protected String ContactlessReaderCapabilities_9F6D = "";
    protected String CanConnectIssuer_1F40 = "";
    protected String EnhancedContactlessReaderCapabilities_9F6E = "";
    /**
     * This field, ReaderContactlessFloorLimit_DF8123 and TerminalFloorLimit_9F1B also have long
     * setters, which store twelve zero-padded digits instead of the given text.
     */
    protected String CVMRequiredLimit_DF8126 = "";
    protected String ReaderContactlessFloorLimit_DF8123 = "";
    protected String TerminalActionCodeDefault_1F04 = "";
    protected String TerminalActionCodeDenial_1F05 = "";
    protected String TerminalActionCodeOnline_1F06 = "";
    protected String TerminalCountryCode_9F1A = "";
    protected String TerminalCapabilities_9F33 = "";
    protected String TerminalType_9F35 = "";

    protected String TerminalFloorLimit_9F1B = "";

    protected String TransCurrencyCode_5F2A = "";
    protected String TransCurrencyExponent_5F36 = "";
    /**
     * toTlvByteArray never reads this field, so text set through setExtraTags stays only in this
     * object and its serialized form.
     */
    protected String ExtraTags = "";
    protected String KernelConfiguration_DF811B = "";
    protected String MerchantCategoryCode_9F15 = "";
    protected String MerchantNameLocation_9F4E = "";
    protected String NoOndeviceCVMTransactionLimit_DF8124 = "";
    protected String TerminalTransactionQualifier_9F66 = "";

    public CAmexBean() {
    }

    /**
     * Sets only the AID; every other field stays "" and is left out of toTlvByteArray until its
     * setter runs.
     */
    public CAmexBean(String aID_9F06) {
        this.AID_9F06 = aID_9F06;
    }

    /**
     * Getters return the stored text as is, or "" if the field was never set.
     */
    public String getAID_9F06() {
        return this.AID_9F06;
    }

    public String getASI_1F14() {
        return this.ASI_1F14;
    }

    public String getAdditionalTerminalCapabilities_9F40() {
        return this.AdditionalTerminalCapabilities_9F40;
    }

    public String getAppVersionNumber_9F09() {
        return this.AppVersionNumber_9F09;
    }

    public String getCVMRequiredLimit_DF8126() {
        return this.CVMRequiredLimit_DF8126;
    }

    public String getCanConnectIssuer_1F40() {
        return this.CanConnectIssuer_1F40;
    }

    public String getContactlessReaderCapabilities_9F6D() {
        return this.ContactlessReaderCapabilities_9F6D;
    }

    public String getEnhancedContactlessReaderCapabilities_9F6E() {
        return this.EnhancedContactlessReaderCapabilities_9F6E;
    }

    public String getExtraTags() {
        return this.ExtraTags;
    }

    public String getKernelConfiguration_DF811B() {
        return this.KernelConfiguration_DF811B;
    }

    public String getKernelID_1F60() {
        return this.KernelID_1F60;
    }

    public String getMerchantCategoryCode_9F15() {
        return this.MerchantCategoryCode_9F15;
    }

    public String getMerchantNameLocation_9F4E() {
        return this.MerchantNameLocation_9F4E;
    }

    public String getNoOndeviceCVMTransactionLimit_DF8124() {
        return this.NoOndeviceCVMTransactionLimit_DF8124;
    }

    public String getReaderContactlessFloorLimit_DF8123() {
        return this.ReaderContactlessFloorLimit_DF8123;
    }

    public String getTerminalActionCodeDefault_1F04() {
        return this.TerminalActionCodeDefault_1F04;
    }

    public String getTerminalActionCodeDenial_1F05() {
        return this.TerminalActionCodeDenial_1F05;
    }

    public String getTerminalActionCodeOnline_1F06() {
        return this.TerminalActionCodeOnline_1F06;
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

    public String getTerminalTransactionQualifier_9F66() {
        return this.TerminalTransactionQualifier_9F66;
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
     * Like every String setter here apart from setTransTypeGroup_1F62, this stores the argument
     * unchanged, with no length or format check; a null argument is kept as null.
     */
    public void setAID_9F06(String aID_9F06) {
        this.AID_9F06 = aID_9F06;
    }

    public void setASI_1F14(String aSI_1F14) {
        this.ASI_1F14 = aSI_1F14;
    }

    public void setAdditionalTerminalCapabilities_9F40(String additionalTerminalCapabilities_9F40) {
        this.AdditionalTerminalCapabilities_9F40 = additionalTerminalCapabilities_9F40;
    }

    public void setAppVersionNumber_9F09(String appVersionNumber_9F09) {
        this.AppVersionNumber_9F09 = appVersionNumber_9F09;
    }

    /**
     * Stores the text as given, with no padding; the long overload further down pads to twelve
     * digits instead.
     */
    public void setCVMRequiredLimit_DF8126(String cVMRequiredLimit_DF8126) {
        this.CVMRequiredLimit_DF8126 = cVMRequiredLimit_DF8126;
    }

    public void setCanConnectIssuer_1F40(String canConnectIssuer_1F40) {
        this.CanConnectIssuer_1F40 = canConnectIssuer_1F40;
    }

    public void setContactlessReaderCapabilities_9F6D(String contactlessReaderCapabilities_9F6D) {
        this.ContactlessReaderCapabilities_9F6D = contactlessReaderCapabilities_9F6D;
    }

    public void setEnhancedContactlessReaderCapabilities_9F6E(String enhancedContactlessReaderCapabilities_9F6E) {
        this.EnhancedContactlessReaderCapabilities_9F6E = enhancedContactlessReaderCapabilities_9F6E;
    }

    public void setExtraTags(String extraTags) {
        this.ExtraTags = extraTags;
    }

    public void setKernelConfiguration_DF811B(String kernelConfiguration_DF811B){
        this.KernelConfiguration_DF811B = kernelConfiguration_DF811B;
    }

    public void setKernelID_1F60(String kernelID_1F60) {
        this.KernelID_1F60 = kernelID_1F60;
    }

    public void setMerchantCategoryCode_9F15(String merchantCategoryCode_9F15) {
        this.MerchantCategoryCode_9F15 = merchantCategoryCode_9F15;
    }

    public void setMerchantNameLocation_9F4E(String merchantNameLocation_9F4E) {
        this.MerchantNameLocation_9F4E = merchantNameLocation_9F4E;
    }

    public void setNoOndeviceCVMTransactionLimit_DF8124(String noOndeviceCVMTransactionLimit_DF8124) {
        this.NoOndeviceCVMTransactionLimit_DF8124 = noOndeviceCVMTransactionLimit_DF8124;
    }

    public void setReaderContactlessFloorLimit_DF8123(String readerContactlessFloorLimit_DF8123) {
        this.ReaderContactlessFloorLimit_DF8123 = readerContactlessFloorLimit_DF8123;
    }

    public void setTerminalActionCodeDefault_1F04(String terminalActionCodeDefault_1F04) {
        this.TerminalActionCodeDefault_1F04 = terminalActionCodeDefault_1F04;
    }

    public void setTerminalActionCodeDenial_1F05(String terminalActionCodeDenial_1F05) {
        this.TerminalActionCodeDenial_1F05 = terminalActionCodeDenial_1F05;
    }

    public void setTerminalActionCodeOnline_1F06(String terminalActionCodeOnline_1F06) {
        this.TerminalActionCodeOnline_1F06 = terminalActionCodeOnline_1F06;
    }

    public void setTerminalCapabilities_9F33(String terminalCapabilities_9F33) {
        this.TerminalCapabilities_9F33 = terminalCapabilities_9F33;
    }

    public void setTerminalCountryCode_9F1A(String terminalCountryCode_9F1A) {
        this.TerminalCountryCode_9F1A = terminalCountryCode_9F1A;
    }

    public void setTerminalFloorLimit_9F1B(String terminalFloorLimit_9F1B) {
        this.TerminalFloorLimit_9F1B = terminalFloorLimit_9F1B;
    }

    public void setTerminalTransactionQualifier_9F66(String terminalTransactionQualifier_9F66){
        this.TerminalTransactionQualifier_9F66 = terminalTransactionQualifier_9F66;
    }

    public void setTerminalType_9F35(String terminalType_9F35) {
        this.TerminalType_9F35 = terminalType_9F35;
    }

    public void setTransCurrencyCode_5F2A(String transCurrencyCode_5F2A) {
        this.TransCurrencyCode_5F2A = transCurrencyCode_5F2A;
    }

    public void setTransCurrencyExponent_5F36(String transCurrencyExponent_5F36) {
        this.TransCurrencyExponent_5F36 = transCurrencyExponent_5F36;
    }

    public void setTransTypeGroup_1F62(String transTypeGroup_1F62) {
        // Unlike the other setters, this stores the result of BytesUtil.parseTypes on the input,
        // with "," as separator. getTransTypeGroup_1F62 therefore returns that result, not the
        // text passed in.
        this.TransTypeGroup_1F62 = BytesUtil.parseTypes(transTypeGroup_1F62, ",");
    }

    public void setTransType_9C(String transType_9C) {
        this.TransType_9C = transType_9C;
    }

    /**
     * Builds one TLV entry for each non-empty tag field (ExtraTags is not encoded) and returns the
     * binary encoding. If every field is empty, the list is encoded with no entries.
     */
    public byte[] toTlvByteArray()
    {
        // A new list is made on each call, so repeated calls build the output afresh from the
        // current field values.
        TLVList tlvList = new TLVList();

        // ("").equals(...) is false for null as well as for any non-empty text, so a null field is
        // not skipped and reaches TlvHelper.addHexTlv. Tags are added in the order of these
        // checks, which differs from the field declaration order.
        if (!("").equals(this.AID_9F06))
            TlvHelper.addHexTlv(AID_9F06, PaymentTags.AID_TERMINAL.getTagBytes(), tlvList);


        if (!("").equals(this.KernelID_1F60))
            TlvHelper.addHexTlv(KernelID_1F60, PaymentTags.FT_KERNAL_ID.getTagBytes(), tlvList);

        // Holds the value already converted by setTransTypeGroup_1F62, not the text given to that
        // setter.
        if (!("").equals(this.TransTypeGroup_1F62))
            TlvHelper.addHexTlv(TransTypeGroup_1F62, PaymentTags.FT_TRANS_TYPE_BITMAP.getTagBytes(), tlvList);

        if (!("").equals(this.ASI_1F14))
            TlvHelper.addHexTlv(ASI_1F14, PaymentTags.FT_APPLICATION_SELECTION_INDICATOR.getTagBytes(), tlvList);

        if (!("").equals(this.TransType_9C))
            TlvHelper.addHexTlv(TransType_9C, PaymentTags.TRANSACTION_TYPE.getTagBytes(), tlvList);


        if (!("").equals(this.TerminalCountryCode_9F1A))
            TlvHelper.addHexTlv(TerminalCountryCode_9F1A, PaymentTags.TERMINAL_COUNTRY_CODE.getTagBytes(), tlvList);

        if (!("").equals(this.TransCurrencyCode_5F2A))
            TlvHelper.addHexTlv(TransCurrencyCode_5F2A, PaymentTags.TRANSACTION_CURRENCY_CODE.getTagBytes(), tlvList);

        if (!("").equals(this.TransCurrencyExponent_5F36))
            TlvHelper.addHexTlv(TransCurrencyExponent_5F36, PaymentTags.TRANSACTION_CURRENCY_EXP.getTagBytes(), tlvList);



        if (!("").equals(this.AppVersionNumber_9F09))
            TlvHelper.addHexTlv(AppVersionNumber_9F09, PaymentTags.APP_VERSION_NUMBER_TERMINAL.getTagBytes(), tlvList);


        if (!("").equals(this.TerminalActionCodeDenial_1F05))
            TlvHelper.addHexTlv(TerminalActionCodeDenial_1F05, PaymentTags.FT_TERMINAL_ACTION_CODE_DENIAL.getTagBytes(), tlvList);

        if (!("").equals(this.TerminalActionCodeDefault_1F04))
            TlvHelper.addHexTlv(TerminalActionCodeDefault_1F04, PaymentTags.FT_TERMINAL_ACTION_CODE_DEFAULT.getTagBytes(), tlvList);

        if (!("").equals(this.TerminalActionCodeOnline_1F06))
            TlvHelper.addHexTlv(TerminalActionCodeOnline_1F06, PaymentTags.FT_TERMINAL_ACTION_CODE_ONLINE.getTagBytes(), tlvList);


        if (!("").equals(this.TerminalCapabilities_9F33))
            TlvHelper.addHexTlv(TerminalCapabilities_9F33, PaymentTags.TERMINAL_CAPABILITIES.getTagBytes(), tlvList);

        if (!("").equals(this.AdditionalTerminalCapabilities_9F40))
            TlvHelper.addHexTlv(AdditionalTerminalCapabilities_9F40, PaymentTags.ADDITIONAL_TERMINAL_CAPABILITIES.getTagBytes(), tlvList);

        if (!("").equals(this.TerminalType_9F35))
            TlvHelper.addHexTlv(TerminalType_9F35, PaymentTags.TERMINAL_TYPE.getTagBytes(), tlvList);


        if (!("").equals(this.MerchantCategoryCode_9F15))
            TlvHelper.addHexTlv(MerchantCategoryCode_9F15, PaymentTags.MERCHANT_CATEGORY_CODE.getTagBytes(), tlvList);

        if (!("").equals(this.MerchantNameLocation_9F4E))
            TlvHelper.addHexTlv(MerchantNameLocation_9F4E, PaymentTags.MERCHANT_NAME_AND_LOCATION.getTagBytes(), tlvList);


        // Field and tag names differ here: the DF8124 value goes under
        // READER_CL_TRANSACTION_LIMIT_NO_CMV, and further down DF8126 goes under
        // READER_CMV_REQUIRED_LIMIT.
        if (!("").equals(this.NoOndeviceCVMTransactionLimit_DF8124))
            TlvHelper.addHexTlv(NoOndeviceCVMTransactionLimit_DF8124, PaymentTags.READER_CL_TRANSACTION_LIMIT_NO_CMV.getTagBytes(), tlvList);

        if (!("").equals(this.ReaderContactlessFloorLimit_DF8123))
            TlvHelper.addHexTlv(ReaderContactlessFloorLimit_DF8123, PaymentTags.READER_CONTACTLESS_FLOOR_LIMIT.getTagBytes(), tlvList);

        // When set through a long overload, each of these limit values is twelve characters, so
        // 1500 arrives as 000000001500.
        if (!("").equals(this.TerminalFloorLimit_9F1B))
            TlvHelper.addHexTlv(TerminalFloorLimit_9F1B, PaymentTags.TERMINAL_FLOOR_LIMIT.getTagBytes(), tlvList);

        if (!("").equals(this.CVMRequiredLimit_DF8126))
            TlvHelper.addHexTlv(CVMRequiredLimit_DF8126, PaymentTags.READER_CMV_REQUIRED_LIMIT.getTagBytes(), tlvList);


        if (!("").equals(this.TerminalTransactionQualifier_9F66))
            TlvHelper.addHexTlv(TerminalTransactionQualifier_9F66, PaymentTags.TERMINAL_TRANSACTION_QUALIFIERS.getTagBytes(), tlvList);

        if (!("").equals(this.EnhancedContactlessReaderCapabilities_9F6E))
            TlvHelper.addHexTlv(EnhancedContactlessReaderCapabilities_9F6E, PaymentTags.ENHANCED_CL_READER_CAPABILITY_AMEX.getTagBytes(), tlvList);

        if (!("").equals(this.KernelConfiguration_DF811B))
            TlvHelper.addHexTlv(KernelConfiguration_DF811B, PaymentTags.KERNEL_CONFIGURATION.getTagBytes(), tlvList);

        if (!("").equals(this.CanConnectIssuer_1F40))
            TlvHelper.addHexTlv(CanConnectIssuer_1F40, PaymentTags.FT_CAN_CONNECT_ISSUER.getTagBytes(), tlvList);

        if (!("").equals(this.ContactlessReaderCapabilities_9F6D))
            TlvHelper.addHexTlv(ContactlessReaderCapabilities_9F6D, PaymentTags.READER_CAPABILITY_AMEX.getTagBytes(), tlvList);


        // Writes the whole assembled list to the Android log at error level on every call, under
        // the tag "FTSDK " with its trailing space.
        Log.e("FTSDK ","Amex azTrans "+tlvList.toString());
        // The byte layout comes entirely from TLVList.toBinary; this method adds nothing around
        // it.
        return tlvList.toBinary();


    }




    /**
     * Overload of the String setter. It converts the number to decimal text and left-pads it with
     * zeros to exactly twelve characters, so 1500 becomes "000000001500" and 0 becomes twelve
     * zeros.
     */
    public void setCVMRequiredLimit_DF8126(long CVMRequiredLimit_DF8126) {


        String data = String.valueOf(CVMRequiredLimit_DF8126);
        // Text of thirteen or more characters, such as 1000000000000, returns early and leaves the
        // earlier field value in place, with no error reported.
        if (data.length() > 12)
            return;

        // n is the count of zeros still needed; for 1500 it is 12 - 4 = 8.
        int n = 12 - data.length();
        String zeros = "";
        for (int i = 0; i < n; ++i)
            zeros = zeros + "0";

        // The stored text is always twelve characters long when this line is reached, because the
        // zeros fill the gap up to twelve.
        this.CVMRequiredLimit_DF8126 = zeros + data;



    }

    /**
     * Same padding as the DF8126 overload: 25000 is stored as "000000025000", and values longer
     * than twelve characters leave the field unchanged.
     */
    public void setReaderContactlessFloorLimit_DF8123(long ReaderContactlessFloorLimit_DF8123) {


        String data = String.valueOf(ReaderContactlessFloorLimit_DF8123);
        if (data.length() > 12)
            return;

        int n = 12 - data.length();
        String zeros = "";
        // Builds the padding one character at a time, with at most twelve iterations, so the
        // repeated string concatenation stays small.
        for (int i = 0; i < n; ++i)
            zeros = zeros + "0";

        this.ReaderContactlessFloorLimit_DF8123 = zeros + data;


    }

    /**
     * Same padding as the other long setters; the padded text replaces any value set earlier
     * through setTerminalFloorLimit_9F1B(String).
     */
    public void setTerminalFloorLimit_9F1B(long terminalFloorLimit_9F1B) {


        String data = String.valueOf(terminalFloorLimit_9F1B);
        // 999999999999 is the largest non-negative value that passes; adding one gives a
        // thirteenth digit and the call is ignored.
        if (data.length() > 12)
            return;

        int n = 12 - data.length();
        String zeros = "";
        for (int i = 0; i < n; ++i)
            zeros = zeros + "0";

        // No this. is needed, because the parameter starts with a lowercase letter and so does not
        // shadow the field.
        TerminalFloorLimit_9F1B = zeros + data;


    }
}
