/*
 * Holds the meta block of a nominee store reply: code, status, description, optional message text
 * and an optional nested Parcelable under "data". writeToParcel writes them in that order.
 */
package com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import creators.NomineeParcelCreatorFactory

data class NomineeMeta(
    @SerializedName(value ="code") val code: String,
    @SerializedName("status") val status: Int,
    @SerializedName("description") private val description: String,
    @SerializedName("messageText") private val messageText: String?,
    @SerializedName("data") private val metaData: Parcelable?
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int ) {
        parcel.writeString(this.code)
        // status is a non-null Int, so it is written without the presence flag that Meta uses.
        parcel.writeInt(this.status)
        parcel.writeString(this.description)
        parcel.writeString(this.messageText)
        // writeParcelable writes the nested object's class name and contents, or a null marker
        // when metaData is null.
        parcel.writeParcelable(metaData, i)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<NomineeMeta> =
            NomineeParcelCreatorFactory<NomineeMeta>(0)
    }
}
