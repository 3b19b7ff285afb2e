/*
 * Holds one pending transaction: its amounts, ids, biller and reference values, status strings and
 * refund flags. Gson fills it from JSON, and it is written to an Android Parcel as strings and
 * ints in a fixed order.
 */
package com.garnerex.utilities.feature.refund.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PendingListResponseDto$TxnRecord implements Parcelable {

    @SerializedName("txnAmount")
    public String txnAmount;
    @SerializedName("voltTxnId")
    public String voltTxnId;
    @SerializedName("txnStatus")
    public String txnStatus;
    @SerializedName("txnDateTime")
    public String txnDateTime;
    @SerializedName("customerId")
    public String customerId;
    @SerializedName("billerName")
    public String billerName;
    @SerializedName("reference1")
    public String  reference1;
    @SerializedName("reference2")
    public String reference2;
    @SerializedName("reference3")
    public String reference3;
    public String reference4;
    public String remarks;
    public boolean refundable;
    @SerializedName("refundWithoutOTP")
    public boolean refundWithoutOTP;
    public boolean refundRequested;
    /** Set when the refund of this record timed out. */
    public boolean timedOut;
    @SerializedName("txnType")
    public String txnType;
    @SerializedName("ccfAmount")
    public String ccfAmount;
    @SerializedName("billAmount")
    public String billAmount;
    @SerializedName("bbpsTransactionId")
    public String bbpsTransactionId;
    @SerializedName("refundExpiryDate")
    public String refundExpiryDate;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any reader must consume values in this order: eleven strings, the refundable int, four
        // more strings, then the refundWithoutOTP int.
        dest.writeString(txnAmount);
        dest.writeString(voltTxnId);
        dest.writeString(txnStatus);
        dest.writeString(txnDateTime);
        dest.writeString(customerId);
        dest.writeString(billerName);
        dest.writeString(reference1);
        dest.writeString(reference2);
        dest.writeString(reference3);
        dest.writeString(reference4);
        dest.writeString(remarks);
        // refundable is written as 0 when true and 1 when false, the reverse of refundWithoutOTP
        // below, so decoding must use each flag's own mapping.
        dest.writeInt(refundable ? 0 : 1);
        dest.writeString(ccfAmount);
        dest.writeString(billAmount);
        dest.writeString(bbpsTransactionId);
        dest.writeString(refundExpiryDate);
        dest.writeInt(refundWithoutOTP ? 1 : 0);
    }
}
