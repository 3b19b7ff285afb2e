/*
 * Holds the city and state that Gson maps from JSON, parcelled as two strings with city first.
 */
package com.zalmevex.apblib.sendmoney.dto

import android.os.Parcel
import android.os.Parcelable
import com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator
import com.google.gson.annotations.SerializedName

data class FetchPinCodeAuthData (
    @SerializedName("city")
    val city: String,
    @SerializedName("state")
    val state: String) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A reader must take city before state, matching this write order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(city)
        parcel.writeString(state)
    }

    companion object {
        /**
         * The creator comes from DtoParcelCreator built with 8 for this class.
         */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<FetchPinCodeAuthData> =
            DtoParcelCreator<FetchPinCodeAuthData>(8)
    }
}
