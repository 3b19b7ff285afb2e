/*
 * Holds a consent flag and its text for Gson JSON mapping and for Android Parcelable transfer,
 * where the fields are written and read in the same order.
 */
package com.ralbevex.onboarding.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReOpenConsent(

    @SerializedName("consent")
    var consent: Boolean? = false,

    @SerializedName("text")
    var text: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        // Returns zero because no file descriptors are written.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 marks whether the nullable consent value is present
        val consent = consent
        if (consent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (consent) 1 else 0)
        }
        parcel.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<ReOpenConsent> {
        override fun createFromParcel(parcel: Parcel): ReOpenConsent {
            // Reads in the order writeToParcel wrote: a presence int, then the flag only when that
            // int is nonzero, then the text.
            return ReOpenConsent(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ReOpenConsent?> {
            return arrayOfNulls(size)
        }
    }
}
