/*
 * Postal address of a retailer, parsed from JSON by Gson and written inline into a Data parcel.
 * All seven fields are nullable strings, so they are written and read in declaration order with no
 * presence flags.
 */
package com.zalmevex.apblib.debitCardRetailer.dto.DebitcardInventory

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RetailerAddress(
    @SerializedName("line1")
    val line1: String?,
    @SerializedName("line2")
    val line2: String?,
    @SerializedName("line3")
    val line3: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("zip")
    val zip: String?
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Reordering these writes or the reads in the Parcel constructor on one side alone breaks the
     * round trip, since fields are matched only by position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(line1)
            parcel.writeString(line2)
        parcel.writeString(line3)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(country)
        parcel.writeString(zip)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Also called by Data, which reads an address only after its presence flag is 1.
     */
    companion object CREATOR : Parcelable.Creator<RetailerAddress> {
        override fun createFromParcel(parcel: Parcel): RetailerAddress {
            return RetailerAddress(parcel)
        }

        override fun newArray(size: Int): Array<RetailerAddress?> {
            return arrayOfNulls(size)
        }
    }
}
