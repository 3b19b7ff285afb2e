/*
 * Carries a response code, description and numeric status that Gson reads and that can be written
 * to and restored from a Parcel. The secondary constructor and writeToParcel must agree on the
 * order code, description, status flag, status, or the fields will be read into the wrong slots.
 * CREATOR rebuilds instances through that constructor.
 */
package com.ralbevex.onboarding.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("code") @Expose var code: String? = null,
    @SerializedName("description") @Expose var description: String? = null,
    @SerializedName("status") @Expose var status: Int? = null,
) : Parcelable {
    // Status is preceded by a presence flag: 0 means null, 1 means a value follows.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(description)
        // Copied to a local so the mutable nullable property can be smart-cast to Int in the else
        // branch.
        val status = this.status
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(status)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Meta(code=$code, description=$description, status=$status)"
    }

    /**
     * Named CREATOR so Android's Parcelable machinery finds it as the required creator field.
     */
    companion object CREATOR : Parcelable.Creator<Meta> {
        override fun createFromParcel(parcel: Parcel): Meta {
            return Meta(parcel)
        }

        override fun newArray(size: Int): Array<Meta?> {
            return arrayOfNulls(size)
        }
    }
}
