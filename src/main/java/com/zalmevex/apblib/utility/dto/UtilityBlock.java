/*
 * Holds one utility bill (biller, customer, amounts, up to five reference label/value/level
 * triples, payment flags and a list of bill amount details) and carries it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor are a matched pair: the
 * constructor reads each value back in exactly the order it was written, so any field added,
 * removed or moved must be changed in both at the same position.
 */
package com.zalmevex.apblib.utility.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator;

import java.util.ArrayList;

public class UtilityBlock implements Parcelable {
    public String customerId = "";
    public String customerName = "";
    public String billerName = "";
    public String billerCode = "";
    public String billerNumber = "";
    public String billDueDate = "";
    public String customerMobileNo = "";
    public String dueAmount = "";
    public String ccf = "";
    public String txnId = "";
    public String subCategory = "";
    public String errMsg = "";
    public String txnDateTime = "";
    public String billDueDate1 = "";
    public String billAmount1 = "";
    public String filler3 = "";
    public String bbpsStatus = "";
    /**
     * Each of these flags crosses the Parcel as an int, written and read with the inversion
     * described at writeToParcel.
     */
    public boolean isSucess = false;
    public boolean isDirectPay = false;
    public boolean isTimeOut = false;
    public boolean isBBPS = false;
    public boolean isPartialPay = false;
    public String bbpsRefNumber = "";
    public String billCycle = "";
    public String billDate = "";
    public String feSessionId = "";
    public String ref1Label = "";
    public String ref1Value = "";
    public String ref1ShownLevelValue = "";
    public String ref2Label = "";
    public String ref2Value = "";
    public String ref2ShownLevelValue = "";
    public String ref3Label = "";
    public String ref3Value = "";
    public String ref3ShownLevelValue = "";
    public String ref4Label = "";
    public String ref4Value = "";
    public String ref4ShownLevelValue = "";
    public String ref5Label = "";
    public String ref5Value = "";
    public String ref5ShownLevelValue = "";
    public String maxAdvanceAmount = "";
    public boolean fromBBPS = false;
    public boolean isDecimalPaymentAllowed = false;
    public boolean isNPCIBillerEnable = false;
    /**
     * Carried through the Parcel as a plain int with no inversion, unlike the boolean flags around
     * it.
     */
    public int threeMonthsBiller = 0;
    public boolean isValidateAndPay = false;
    public String ccf1Label = "";
    public String ccf1Value ="";
    public String ccf2Label = "";
    public String ccf2Value = "";
    public String note1 = "";
    public String note2="";
    public  String bbpsRefNo = "";
    /**
     * The Parcel constructor replaces this list with the one read back, which is null if a null
     * list was written.
     */
    public ArrayList<FetchBillAmountDetail> billAmountDetailList = new ArrayList();


    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; the argument
     * passed to DtoParcelCreator is not interpreted here.
     */
    public static final Creator<UtilityBlock> CREATOR = new DtoParcelCreator(14);

    /**
     * Every field keeps its declared default: empty strings, false flags, zero and an empty list.
     */
    public UtilityBlock() {

    }



    // Booleans are written inverted (0 = true) and read back the same way below
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Not every field is written: customerId, customerMobileNo, feSessionId, maxAdvanceAmount,
        // fromBBPS and isDecimalPaymentAllowed are absent, so after a round trip they hold their
        // declared defaults.
        out.writeString(this.customerName);
        out.writeString(this.billerName);
        out.writeString(this.billerCode);
        out.writeString(this.billerNumber);
        out.writeString(this.billDueDate);
        out.writeString(this.dueAmount);
        out.writeString(this.ccf);
        out.writeString(this.txnId);
        out.writeString(this.subCategory);
        out.writeString(this.errMsg);
        out.writeString(this.txnDateTime);
        out.writeString(this.billDueDate1);
        out.writeString(this.billAmount1);
        out.writeString(this.filler3);
        out.writeString(this.bbpsStatus);
        // For example isSucess true writes 0, and the constructor turns 0 back into true; a reader
        // that took 1 as true would flip every flag.
        out.writeInt(!isSucess ? 1 : 0);
        out.writeInt(!isDirectPay ? 1 : 0);
        out.writeInt(!isTimeOut ? 1 : 0);
        out.writeInt(!isBBPS ? 1 : 0);
        out.writeInt(!isPartialPay ? 1 : 0);
        out.writeString(this.bbpsRefNumber);
        out.writeString(this.billCycle);
        out.writeString(this.billDate);
        out.writeString(this.ref1Label);
        out.writeString(this.ref1Value);
        out.writeString(this.ref1ShownLevelValue);
        out.writeString(this.ref2Label);
        out.writeString(this.ref2Value);
        out.writeString(this.ref2ShownLevelValue);
        out.writeString(this.ref3Label);
        out.writeString(this.ref3Value);
        out.writeString(this.ref3ShownLevelValue);
        out.writeString(this.ref4Label);
        out.writeString(this.ref4Value);
        out.writeString(this.ref4ShownLevelValue);
        out.writeString(this.ref5Label);
        out.writeString(this.ref5Value);
        out.writeString(this.ref5ShownLevelValue);
        out.writeInt(!isNPCIBillerEnable ? 1 : 0);
        // Sits between the NPCI flag and the list, so this int must keep its slot for the list and
        // later strings to line up.
        out.writeInt(this.threeMonthsBiller);
        // writeList writes each element with writeValue, so every FetchBillAmountDetail must be a
        // type Parcel can write, such as a Parcelable.
        out.writeList(this.billAmountDetailList);
        out.writeString(this.ccf1Label);
        out.writeString(this.ccf1Value);
        out.writeString(this.ccf2Label);
        out.writeString(this.ccf2Value);
        out.writeString(this.note1);
        out.writeString(this.note2);
        out.writeString(this.bbpsRefNo);
        // Last value in the stream; a new field added here must also be read last in the
        // constructor.
        out.writeInt(!isValidateAndPay ? 1:0);
    }

    /**
     * Field initializers run before this body, so any field not read below keeps its declared
     * default.
     */
    public UtilityBlock(Parcel in) {
        // A string written as null is read back as null, so these fields can be null after a round
        // trip despite their empty defaults.
        this.customerName = in.readString();
        this.billerName = in.readString();
        this.billerCode = in.readString();
        this.billerNumber = in.readString();
        this.billDueDate = in.readString();
        this.dueAmount = in.readString();
        this.ccf = in.readString();
        this.txnId = in.readString();
        this.subCategory = in.readString();
        this.errMsg = in.readString();
        this.txnDateTime = in.readString();
        this.billDueDate1 = in.readString();
        this.billAmount1 = in.readString();
        this.filler3 = in.readString();
        this.bbpsStatus = in.readString();
        this.isSucess = in.readInt() == 0;
        this.isDirectPay = in.readInt() == 0;
        this.isTimeOut = in.readInt() == 0;
        this.isBBPS = in.readInt() == 0;
        this.isPartialPay = in.readInt() == 0;
        this.bbpsRefNumber = in.readString();
        this.billCycle = in.readString();
        this.billDate = in.readString();
        this.ref1Label = in.readString();
        this.ref1Value = in.readString();
        this.ref1ShownLevelValue = in.readString();
        this.ref2Label = in.readString();
        this.ref2Value = in.readString();
        this.ref2ShownLevelValue = in.readString();
        this.ref3Label = in.readString();
        this.ref3Value = in.readString();
        this.ref3ShownLevelValue = in.readString();
        this.ref4Label = in.readString();
        this.ref4Value = in.readString();
        this.ref4ShownLevelValue = in.readString();
        this.ref5Label = in.readString();
        this.ref5Value = in.readString();
        this.ref5ShownLevelValue = in.readString();
        this.isNPCIBillerEnable = in.readInt() == 0;
        this.threeMonthsBiller = in.readInt();
        // The class loader is needed so readArrayList can rebuild FetchBillAmountDetail elements
        // instead of failing to find their class.
        this.billAmountDetailList = in.readArrayList(FetchBillAmountDetail.class.getClassLoader());
        this.ccf1Label = in.readString();
        this.ccf1Value = in.readString();
        this.ccf2Label = in.readString();
        this.ccf2Value = in.readString();
        this.note1 = in.readString();
        this.note2 = in.readString();
        this.bbpsRefNo = in.readString();
        // Matches the last writeInt; 0 means true here as for the other flags.
        this.isValidateAndPay = in.readInt()== 0 ? true : false;
    }



    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
