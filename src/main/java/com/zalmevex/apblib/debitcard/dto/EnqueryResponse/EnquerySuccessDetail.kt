/*
 * Holds the "meta" and "data" parts of an enquiry reply, which Gson fills through the
 * SerializedName keys, and writes them to an Android Parcel. CREATOR is a ParcelCreator built with
 * 20 and cast to this type.
 */
package com.zalmevex.apblib.debitcard.dto.EnqueryResponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import enquiry.EnqueryData

import app.parcel2.ParcelCreator

class EnquerySuccessDetail(@field:SerializedName("meta") val meta: Meta?) : Parcelable {
    @SerializedName("data")
    private val data: EnqueryData? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The "data" payload is not parcelled; a null placeholder is written instead.
        dest.writeSerializable(null)
        // Reading into a local lets the null check smart-cast the value.
        val meta = this.meta
        if (meta == null) {
            // Flag 0 means no meta follows. With flag 1, Meta.writeToParcel appends its own fields
            // right after.
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            meta.writeToParcel(dest, flags)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<EnquerySuccessDetail> =
            ParcelCreator(20) as Parcelable.Creator<EnquerySuccessDetail>
    }
}
