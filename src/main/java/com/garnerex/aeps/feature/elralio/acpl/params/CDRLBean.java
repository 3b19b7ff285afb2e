/*
 * Holds one set of contactless reader flags and limits, keyed by a program id, and turns it into a
 * TLV byte array. Values arrive through the constructors and setters, or one tag at a time through
 * initCDRLBean; toTlvByteArray then encodes every field that is not the empty string. Both
 * constructors set all fields to "", except the program id that one of them is given. The long
 * overloads of the four limit setters turn a number into a 12-digit zero-padded string, so a limit
 * can be set either as ready-made text or as a plain number.
 */
package com.garnerex.aeps.feature.elralio.acpl.params;

import helpers.TlvHelper;

import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.garnerex.aeps.feature.elralio.acpl.utils.tag.PaymentTags;
import com.garnerex.aeps.feature.elralio.acpl.utils.tlv.TLVList;

import java.io.Serializable;
import java.util.Objects;

public class CDRLBean implements Serializable {
    /**
     * Each field's suffix is the tag id that initCDRLBean routes to it, and "" means not set. The
     * last four fields hold the limits that the long setters write as 12-digit strings.
     */
    protected String ProgramID_1F61;
    protected String KernelID_1F60;
    protected String StatusCheck_1F32;
    protected String ZeroAmountAllowed_1F33;
    protected String OnlineOptionOnZeroAmount_1F34;
    protected String ReaderContactlessFloorLimit_DF8123;
    protected String CVMRequiredLimit_DF8126;
    protected String ReaderContactlessTransactionLimit_DF8124;
    protected String TerminalFloorLimit_9F1B;


    /**
     * Starts a bean for one program id with every other field unset.
     */
    public CDRLBean(String ProgramID_1F61) {
        this.ProgramID_1F61 = ProgramID_1F61;
        this.KernelID_1F60 = "";
        this.StatusCheck_1F32 = "";
        this.ZeroAmountAllowed_1F33 = "";
        this.OnlineOptionOnZeroAmount_1F34 = "";
        this.TerminalFloorLimit_9F1B = "";
        this.ReaderContactlessFloorLimit_DF8123 = "";
        this.CVMRequiredLimit_DF8126 = "";
        this.ReaderContactlessTransactionLimit_DF8124 = "";
    }

    public CDRLBean() {
        this.ProgramID_1F61 = "";
        this.KernelID_1F60 = "";
        this.StatusCheck_1F32 = "";
        this.ZeroAmountAllowed_1F33 = "";
        this.OnlineOptionOnZeroAmount_1F34 = "";
        this.TerminalFloorLimit_9F1B = "";
        this.ReaderContactlessFloorLimit_DF8123 = "";
        this.CVMRequiredLimit_DF8126 = "";
        this.ReaderContactlessTransactionLimit_DF8124 = "";

    }

    /**
     * Adds each non-empty field to a fresh list, following the order of the checks below rather
     * than the order the fields are declared in. The DF8124 transaction limit goes in before the
     * DF8126 CVM limit. With every field empty, no entries are added.
     */
    public byte[] toTlvByteArray() {
        TLVList DRLParams = new TLVList();


        if (!"".equals(this.ProgramID_1F61)) {
            byte[] tagid = PaymentTags.FT_PROGRAM_ID.getTagBytes();
            TlvHelper.addHexTlv(this.ProgramID_1F61, tagid, DRLParams);
        }


        if (!"".equals(this.KernelID_1F60)) {
            byte[] tagid = PaymentTags.FT_KERNAL_ID.getTagBytes();
            TlvHelper.addHexTlv(this.KernelID_1F60, tagid, DRLParams);
        }


        if (!"".equals(this.StatusCheck_1F32)) {
            byte[] tagid = PaymentTags.FT_STATUS_CHECK_SUPPORT.getTagBytes();
            TlvHelper.addHexTlv(this.StatusCheck_1F32, tagid, DRLParams);
        }


        if (!"".equals(this.ZeroAmountAllowed_1F33)) {
            byte[] tagid = PaymentTags.FT_ZERO_AMOUNT_ALLOWED.getTagBytes();
            TlvHelper.addHexTlv(this.ZeroAmountAllowed_1F33, tagid, DRLParams);
        }


        if (!"".equals(this.OnlineOptionOnZeroAmount_1F34)) {
            byte[] tagid = PaymentTags.FT_ONLINE_OPTION_ON_ZERO_AMOUNT.getTagBytes();
            TlvHelper.addHexTlv(this.OnlineOptionOnZeroAmount_1F34, tagid, DRLParams);
        }


        // The limits are passed to addHexTlv as the stored text. A value that came from a long
        // setter is already 12 characters long.
        if (!"".equals(this.ReaderContactlessFloorLimit_DF8123)) {
            byte[] tagid = PaymentTags.READER_CONTACTLESS_FLOOR_LIMIT.getTagBytes();
            TlvHelper.addHexTlv(this.ReaderContactlessFloorLimit_DF8123, tagid, DRLParams);
        }


        if (!"".equals(this.ReaderContactlessTransactionLimit_DF8124)) {
            byte[] tagid = PaymentTags.READER_CL_TRANSACTION_LIMIT_NO_CMV.getTagBytes();
            TlvHelper.addHexTlv(this.ReaderContactlessTransactionLimit_DF8124, tagid, DRLParams);
        }


        if (!"".equals(this.CVMRequiredLimit_DF8126)) {
            byte[] tagid = PaymentTags.READER_CMV_REQUIRED_LIMIT.getTagBytes();
            TlvHelper.addHexTlv(this.CVMRequiredLimit_DF8126, tagid, DRLParams);
        }


        if (!"".equals(this.TerminalFloorLimit_9F1B)) {
            byte[] tagid = PaymentTags.TERMINAL_FLOOR_LIMIT.getTagBytes();
            TlvHelper.addHexTlv(this.TerminalFloorLimit_9F1B, tagid, DRLParams);
        }


        // Logs the full parameter list at error level.
        Log.e("FTSDK", "CDRLParams azTrans " + DRLParams.toString());

        return DRLParams.toBinary();
    }

    /**
     * Maps one tag-value pair onto a field, comparing tag ids case-insensitively. Ids not listed
     * here are ignored, a repeated id overwrites the earlier value, and a null id throws
     * NullPointerException. Because each id sets its own field, feeding the pairs of a record in
     * any order gives the same bean.
     */
    public void initCDRLBean(String tagIDInHEX, String tagValInHex) {

        if (tagIDInHEX.equalsIgnoreCase("1F61")) {
            this.setProgramID_1F61(tagValInHex);
        } else if (tagIDInHEX.equalsIgnoreCase("1F60")) {

            this.setKernelID_1F60(tagValInHex);
        } else if (tagIDInHEX.equalsIgnoreCase("1F32")) {
            {
                this.setStatusCheck_1F32(tagValInHex);
            }
        } else if (tagIDInHEX.equalsIgnoreCase("1F33")) {

            this.setZeroAmountAllowed_1F33(tagValInHex);
        } else if (tagIDInHEX.equalsIgnoreCase("1F34")) {

            this.setOnlineOptionOnZeroAmount_1F34(tagValInHex);
        } else if (tagIDInHEX.equalsIgnoreCase("DF8123")) {

            this.setReaderContactlessFloorLimit_DF8123(tagValInHex);
        } else if (tagIDInHEX.equalsIgnoreCase("DF8124")) {

            this.setReaderContactlessTransactionLimit_DF8124(tagValInHex);
        } else if (tagIDInHEX.equalsIgnoreCase("DF8126")) {

            this.setCVMRequiredLimit_DF8126(tagValInHex);
        } else if (tagIDInHEX.equalsIgnoreCase("9F1B")) {

            this.setTerminalFloorLimit_9F1B(tagValInHex);
        }

    }

    /**
     * Compares all nine fields with Objects.equals, so null fields match each other. The getClass
     * check keeps subclass instances from ever being equal to this class. java.util.Objects needs
     * API 19.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public boolean equals(Object arg0) {

        if (this == arg0)
            return true;
        if (arg0 == null)
            return false;
        if (getClass() != arg0.getClass())
            return false;

        CDRLBean temTempCDRLBean = (CDRLBean) arg0;
        if (!Objects.equals(ProgramID_1F61, temTempCDRLBean.ProgramID_1F61))
            return false;

        if (!Objects.equals(KernelID_1F60, temTempCDRLBean.KernelID_1F60))
            return false;

        if (!Objects.equals(StatusCheck_1F32, temTempCDRLBean.StatusCheck_1F32))
            return false;

        if (!Objects.equals(ZeroAmountAllowed_1F33, temTempCDRLBean.ZeroAmountAllowed_1F33))
            return false;

        if (!Objects.equals(OnlineOptionOnZeroAmount_1F34, temTempCDRLBean.OnlineOptionOnZeroAmount_1F34))
            return false;

        if (!Objects.equals(ReaderContactlessFloorLimit_DF8123, temTempCDRLBean.ReaderContactlessFloorLimit_DF8123))
            return false;

        if (!Objects.equals(CVMRequiredLimit_DF8126, temTempCDRLBean.CVMRequiredLimit_DF8126))
            return false;

        if (!Objects.equals(ReaderContactlessTransactionLimit_DF8124, temTempCDRLBean.ReaderContactlessTransactionLimit_DF8124))
            return false;

        if (!Objects.equals(TerminalFloorLimit_9F1B, temTempCDRLBean.TerminalFloorLimit_9F1B))
            return false;


        return true;
    }

    /**
     * Hashes the same nine fields that equals compares, so equal beans hash alike.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public int hashCode() {
        return Objects.hash(ProgramID_1F61, KernelID_1F60, StatusCheck_1F32, ZeroAmountAllowed_1F33,
                OnlineOptionOnZeroAmount_1F34, ReaderContactlessFloorLimit_DF8123, CVMRequiredLimit_DF8126,
                ReaderContactlessTransactionLimit_DF8124, TerminalFloorLimit_9F1B);
    }

    @Override
    public String toString() {
        return "CDRLBean{" + "\n" +
                "ProgramID_1F61='" + ProgramID_1F61 + '\'' + "\n" +
                ", KernelID_1F60 ='" + KernelID_1F60 + '\'' + "\n" +
                ", StatusCheck_1F32 ='" + StatusCheck_1F32 + '\'' + "\n" +
                ", ZeroAmountAllowed_1F33 ='" + ZeroAmountAllowed_1F33 + '\'' + "\n" +
                ", OnlineOptionOnZeroAmount_1F34 ='" + OnlineOptionOnZeroAmount_1F34 + '\'' + "\n" +
                ", ReaderContactlessFloorLimit_DF8123 ='" + ReaderContactlessFloorLimit_DF8123 + '\'' + "\n" +
                ", CVMRequiredLimit_DF8126 ='" + CVMRequiredLimit_DF8126 + '\'' + "\n" +
                ", ReaderContactlessTransactionLimit_DF8124 ='" + ReaderContactlessTransactionLimit_DF8124 + '\'' + "\n" +
                ", TerminalFloorLimit_9F1B ='" + TerminalFloorLimit_9F1B + '\'' + "\n" +
                '}';
    }


    public String getProgramID_1F61() {
        return ProgramID_1F61;
    }

    public void setProgramID_1F61(String programID_1F61) {
        ProgramID_1F61 = programID_1F61;
    }

    public String getKernelID_1F60() {
        return KernelID_1F60;
    }

    public void setKernelID_1F60(String kernelID_1F60) {
        KernelID_1F60 = kernelID_1F60;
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

    public String getReaderContactlessFloorLimit_DF8123() {
        return ReaderContactlessFloorLimit_DF8123;
    }

    /**
     * Stores the text as given, with no padding or length check, unlike the long overload below.
     */
    public void setReaderContactlessFloorLimit_DF8123(String readerContactlessFloorLimit_DF8123) {
        ReaderContactlessFloorLimit_DF8123 = readerContactlessFloorLimit_DF8123;
    }

    /**
     * Writes the number as a 12-character string padded with leading zeros; for example, 5000
     * becomes "000000005000". A number longer than 12 characters, such as the 13-digit
     * 1000000000000, returns early and leaves the field as it was.
     */
    public void setReaderContactlessFloorLimit_DF8123(long readerContactlessFloorLimit_DF8123) {
        String str = String.valueOf(readerContactlessFloorLimit_DF8123);
        if (str.length() > 12) {
            return;
        }
        String tempStr = "";
        // length is the count of zeros needed: for 5000 it is 12 minus 4, which gives 8.
        int length = 12 - str.length();

        for (int i = 0; i < length; i++) {
            tempStr = tempStr + "0";
        }
        str = tempStr + str;
        ReaderContactlessFloorLimit_DF8123 = str;
    }


    public String getCVMRequiredLimit_DF8126() {
        return CVMRequiredLimit_DF8126;
    }

    public void setCVMRequiredLimit_DF8126(String cVMRequiredLimit_DF8126) {
        CVMRequiredLimit_DF8126 = cVMRequiredLimit_DF8126;
    }

    /**
     * Applies the same 12-digit padding as the floor-limit setter, so 25000 becomes
     * "000000025000". Input that is too long leaves the field unchanged.
     */
    public void setCVMRequiredLimit_DF8126(long CVMRequiredLimit_DF8126) {
        String temp = String.valueOf(CVMRequiredLimit_DF8126);
        if (temp.length() > 12) {
            return;
        }
        String tempStr = "";

        // The bound 12 - temp.length() is read again on every pass, but temp changes only after
        // the loop, so the loop adds exactly the missing zeros.
        for (int i = 0; i < 12 - temp.length(); i++) {
            tempStr = tempStr + "0";
        }
        temp = tempStr + temp;
        this.CVMRequiredLimit_DF8126 = temp;
    }

    public String getReaderContactlessTransactionLimit_DF8124() {
        return ReaderContactlessTransactionLimit_DF8124;
    }

    public void setReaderContactlessTransactionLimit_DF8124(String readerContactlessTransactionLimit_DF8124) {
        ReaderContactlessTransactionLimit_DF8124 = readerContactlessTransactionLimit_DF8124;
    }

    /**
     * Pads to 12 digits like the other long setters, so 100000 gives "000000100000".
     */
    public void setReaderContactlessTransactionLimit_DF8124(long readerContactlessTransactionLimit_DF8124) {
        String temp = String.valueOf(readerContactlessTransactionLimit_DF8124);
        if (temp.length() > 12) {
            return;
        }
        String tempStr = "";

        for (int i = 0; i < 12 - temp.length(); i++) {
            tempStr = tempStr + "0";
        }
        temp = tempStr + temp;
        this.ReaderContactlessTransactionLimit_DF8124 = temp;

    }

    public String getTerminalFloorLimit_9F1B() {
        return TerminalFloorLimit_9F1B;
    }

    public void setTerminalFloorLimit_9F1B(String terminalFloorLimit_9F1B) {
        TerminalFloorLimit_9F1B = terminalFloorLimit_9F1B;
    }

    /**
     * Same padding rule for the terminal floor limit: 0 becomes "000000000000", and a 13-character
     * value is dropped without changing the field.
     */
    public void setTerminalFloorLimit_9F1B(long terminalFloorLimit_9F1B) {
        String temp = String.valueOf(terminalFloorLimit_9F1B);
        if (temp.length() > 12) {
            return;
        }
        String tempStr = "";
        for (int i = 0; i < 12 - temp.length(); i++) {
            tempStr = tempStr + "0";
        }
        temp = tempStr + temp;
        this.TerminalFloorLimit_9F1B = temp;
    }
}
