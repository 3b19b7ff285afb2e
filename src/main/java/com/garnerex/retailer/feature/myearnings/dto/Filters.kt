/*
 * Title plus a mutable checked flag that Gson maps from JSON keys and that is carried through
 * Parcels by hand-written code.
 */
package com.garnerex.retailer.feature.myearnings.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Filters(@SerializedName("title") val title:String, @SerializedName("isChecked") var isChecked: Boolean):Parcelable
{
    // Reads in the order writeToParcel writes, title then an int where any nonzero value means
    // checked; a null title throws.
    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readInt()!=0) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(if(isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Filters> {
        override fun createFromParcel(parcel: Parcel): Filters {
            return Filters(parcel)
        }

        override fun newArray(size: Int): Array<Filters?> {
            return arrayOfNulls(size)
        }
    }
}
