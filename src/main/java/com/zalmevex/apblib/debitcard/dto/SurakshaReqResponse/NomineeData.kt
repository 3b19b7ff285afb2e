/*
 * Holds whether nominee details were saved, plus the customer id, with names for Gson set by
 * SerializedName. It parcels them as an int then a string. CREATOR is a ParcelCreator built with
 * 29.
 */
package com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import app.parcel2.ParcelCreator

data class NomineeData(
    @SerializedName("isDetailsSaved")
    private val isDetailsSaved: Boolean,
    @SerializedName("customerId")
    private val customerId: String
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int ) {
        // The boolean is stored as an int: true becomes 1 and false becomes 0.
        parcel.writeInt(if (this.isDetailsSaved) 1 else 0)
        parcel.writeString(customerId)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<NomineeData> = ParcelCreator(29) as Parcelable.Creator<NomineeData>
    }
}
