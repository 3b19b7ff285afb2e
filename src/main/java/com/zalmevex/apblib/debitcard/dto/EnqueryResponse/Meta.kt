/*
 * Carries a reply's status, code, description, message text and data string, filled by Gson from
 * matching JSON keys. writeToParcel writes them in a fixed order: code, a status flag with the
 * optional status, then description, messageText and data.
 */
package com.zalmevex.apblib.debitcard.dto.EnqueryResponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import app.parcel2.ParcelCreator

class Meta(
    @field:SerializedName("status") val status: Int?,
    @field:SerializedName("code") val code: String?,
    @field:SerializedName("description") val description: String?,
    @field:SerializedName("messageText") private val messageText: String?,
    @field:SerializedName("data") private val data: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Anything reading these values back must take them in this order. For example, status 200
        // writes 1 then 200, while a null status writes only 0.
        dest.writeString(code)
        // Presence flag, followed by the value when present
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(status)
        }
        dest.writeString(description)
        dest.writeString(messageText)
        dest.writeString(data)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Meta> = ParcelCreator(21) as Parcelable.Creator<Meta>
    }
}
