/*
 * Response status block with a code, description and optional integer status, written to a Parcel
 * with the strings first and then the status behind a presence marker.
 */
package com.pridelor.promoter.editprof

import android.os.Parcel
import android.os.Parcelable

import app.parcel.TypedParcelCreator

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("code")
    val code: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("status")
    val status: Int?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.code)
        out.writeString(this.description)
        // The marker keeps a status of 0 apart from null: 0 writes 1 then 0, while null writes
        // only 0.
        val status = this.status
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Meta> = TypedParcelCreator(8) as Parcelable.Creator<Meta>
    }
}
