/*
 * Carries the duration, due date and bill amount of a fetched bill as nullable strings. Gson fills
 * them from JSON through the SerializedName keys, and the class is passed between components as a
 * Parcelable.
 */
package com.zalmevex.apblib.utility.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FetchBillAmountDetail(
    @SerializedName("duration")
    val duration: String? = null,
    @SerializedName("dueDate")
    val dueDate: String? = null,
    @SerializedName("billAmount")
    val billAmount: String? = null
) : Parcelable {

    /**
     * createFromParcel reads the strings back in this same order, so any change to one side needs
     * the same change to the other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(duration)
        parcel.writeString(dueDate)
        parcel.writeString(billAmount)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FetchBillAmountDetail> {
        override fun createFromParcel(parcel: Parcel): FetchBillAmountDetail {
            return FetchBillAmountDetail(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FetchBillAmountDetail?> {
            return arrayOfNulls(size)
        }
    }
}
