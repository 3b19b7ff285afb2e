/*
 * Holds KYC data (names, pin code, date of birth, optional photo) that Gson maps from JSON through
 * the SerializedName keys, and parcels it as five strings.
 */
package com.zalmevex.apblib.sendmoney.dto

import android.os.Parcel
import android.os.Parcelable
import com.zalmevex.apblib.dalnovan.dto.DtoParcelCreator
import com.google.gson.annotations.SerializedName

data class AadharKycAuthData(
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("pinCode")
    val pinCode: String,
    @SerializedName("dateOfBirth")
    val dateOfBirth:String,
    @SerializedName("photo")
    val photo: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order firstName, lastName, pinCode, dateOfBirth, photo fixes the parcel layout, so a
     * reader must consume the strings in this order. Photo may be written as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(pinCode)
        parcel.writeString(dateOfBirth)
        parcel.writeString(photo)
    }

    companion object {
        /**
         * The creator comes from DtoParcelCreator built with 3 for this class.
         */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AadharKycAuthData> =
            DtoParcelCreator<AadharKycAuthData>(3)
    }
}
