/*
 * Error entry with a description, code and step read from JSON, written to a Parcel as three
 * strings in a fixed order.
 */
package com.pridelor.promoter.editprof

import android.os.Parcel
import android.os.Parcelable

import app.parcel.TypedParcelCreator

import com.google.gson.annotations.SerializedName

data class Error(
    @SerializedName("description")
    val description: String?,
    @SerializedName("code")
    private val code: String?,
    @SerializedName("step")
    private val step: String?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * There is no marker here; Parcel.writeString records null strings itself, so a null code
     * still takes its slot.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.description)
        out.writeString(this.code)
        out.writeString(this.step)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Error> = TypedParcelCreator(7) as Parcelable.Creator<Error>
    }
}
