/*
 * Carries five nullable counts (INITIATE, SETTLEMENT, PENNYDROP, PAN, AADHAAR), which Gson fills
 * from keys of those names. As a Parcelable, they can be passed between Android components. The
 * parcel holds no field names, only a sequence of ints, so writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order.
 */
package com.pridelor.promoter.editprof

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import parcels.ParcelWriters

data class RemainingCount(@SerializedName("INITIATE") private val iNITIATE: Int?, @SerializedName("SETTLEMENT") private val sETTLEMENT: Int?, @SerializedName("PENNYDROP") private val pENNYDROP: Int?, @SerializedName("PAN") private val pAN: Int?, @SerializedName("AADHAAR") private val aADHAAR: Int?) : Parcelable {
    companion object {
        // Each value is stored as a presence flag (0 = null) followed by the value itself
        @JvmField
        val CREATOR: Parcelable.Creator<RemainingCount> = object : Parcelable.Creator<RemainingCount> {
            // Kotlin evaluates the arguments left to right, so each flag read is followed by a
            // value read only when the flag is nonzero; a null field consumes one int and a
            // present field consumes two.
            override fun createFromParcel(parcel: Parcel): RemainingCount {
                return RemainingCount(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RemainingCount?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A null field writes a single 0 and nothing more, which matches a reader that skips the value
     * on 0; a present field goes through ParcelWriters.writeFlaggedInt with flag 1. For example,
     * with SETTLEMENT null and PAN 3, SETTLEMENT's slot is one 0, and PAN's slot is the flagged
     * write of 3.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        val initiate = iNITIATE
        if (initiate == null) {
            out.writeInt(0)
        } else {
            ParcelWriters.writeFlaggedInt(out, 1, initiate)
        }
        val settlement = sETTLEMENT
        if (settlement == null) {
            out.writeInt(0)
        } else {
            ParcelWriters.writeFlaggedInt(out, 1, settlement)
        }
        val pennyDrop = pENNYDROP
        if (pennyDrop == null) {
            out.writeInt(0)
        } else {
            ParcelWriters.writeFlaggedInt(out, 1, pennyDrop)
        }
        val pan = pAN
        if (pan == null) {
            out.writeInt(0)
        } else {
            ParcelWriters.writeFlaggedInt(out, 1, pan)
        }
        val aadhaar = aADHAAR
        if (aadhaar == null) {
            out.writeInt(0)
        } else {
            ParcelWriters.writeFlaggedInt(out, 1, aadhaar)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
