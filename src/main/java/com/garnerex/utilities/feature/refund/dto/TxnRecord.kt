/*
 * Holds one transaction row as it arrives in JSON and lets it travel between Android components as
 * a Parcel. Gson fills the private fields through the @SerializedName keys. writeToParcel flattens
 * them in a fixed order, and CREATOR rebuilds a copy through the Parcel constructor, which must
 * read that same order back. Every field except refundWithoutOTP is a nullable string, and nothing
 * here parses or checks them.
 */
package com.garnerex.utilities.feature.refund.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The no-argument primary constructor leaves every string null and refundWithoutOTP false. Gson
 * builds through it, so a key missing from the JSON keeps that starting value.
 */
class TxnRecord() : Parcelable {
    @SerializedName("txnAmount")
    private var txnAmount: String? = null

    @SerializedName("voltTxnId")
    private var voltTxnId: String? = null

    @SerializedName("batchState")
    private var batchState: String? = null

    @SerializedName("txnType")
    private var txnType: String? = null

    @SerializedName("txnDateTime")
    private var txnDateTime: String? = null

    @SerializedName("customerId")
    private var customerId: String? = null

    @SerializedName("billerName")
    private var billerName: String? = null

    @SerializedName("reference1")
    private var reference1: String? = null

    @SerializedName("reference2")
    private var reference2: String? = null

    @SerializedName("reference3")
    private var reference3: String? = null


    @SerializedName("ccfAmount")
    private var ccfAmount: String? = null

    @SerializedName("billAmount")
    private var billAmount: String? = null

    @SerializedName("rrn")
    private var rrn: String? = null

    @SerializedName("refundExpiryDate")
    private var refundExpiryDate: String? = null

    /**
     * Kept in JSON as a boolean but written to the Parcel as an int, 1 for true and 0 for false.
     */
    @SerializedName("refundWithoutOTP")
    private var refundWithoutOTP: Boolean = false


    // Reads the values back in the order writeToParcel writes them, passing over the two null
    // strings and the int between reference3 and ccfAmount.
    constructor(parcel: Parcel) : this() {
        txnAmount = parcel.readString()
        voltTxnId = parcel.readString()
        batchState = parcel.readString()
        txnType = parcel.readString()
        txnDateTime = parcel.readString()
        customerId = parcel.readString()
        billerName = parcel.readString()
        reference1 = parcel.readString()
        reference2 = parcel.readString()
        reference3 = parcel.readString()
        parcel.readString()
        parcel.readString()
        parcel.readInt()
        ccfAmount = parcel.readString()
        billAmount = parcel.readString()
        rrn = parcel.readString()
        refundExpiryDate = parcel.readString()
        // Any nonzero int counts as true, so the 1 that writeToParcel writes gives back true.
        refundWithoutOTP = parcel.readInt() != 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fourteen field strings, two null strings and two ints. Moving or inserting one value
     * shifts every later read in the Parcel constructor, so both sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(txnAmount)
        dest.writeString(voltTxnId)
        dest.writeString(batchState)
        dest.writeString(txnType)
        dest.writeString(txnDateTime)
        dest.writeString(customerId)
        dest.writeString(billerName)
        dest.writeString(reference1)
        dest.writeString(reference2)
        dest.writeString(reference3)
        // These three values carry no field data, but they must stay so that the reads after them
        // line up.
        dest.writeString(null)
        dest.writeString(null)
        dest.writeInt(1)
        dest.writeString(ccfAmount)
        dest.writeString(billAmount)
        dest.writeString(rrn)
        dest.writeString(refundExpiryDate)
        dest.writeInt(if (refundWithoutOTP) 1 else 0)
    }

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, and naming the
     * companion object this way provides that field.
     */
    companion object CREATOR : Parcelable.Creator<TxnRecord> {
        override fun createFromParcel(parcel: Parcel): TxnRecord {
            return TxnRecord(parcel)
        }

        override fun newArray(size: Int): Array<TxnRecord?> {
            // Returns an array of the requested size with every slot null, for the framework to
            // fill.
            return arrayOfNulls(size)
        }
    }
}
