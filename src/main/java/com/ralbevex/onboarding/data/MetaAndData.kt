/*
 * Generic envelope that Gson fills with meta, a typed data payload and an errors list; success is
 * judged from meta's status alone.
 */
package com.ralbevex.onboarding.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class MetaAndData<D> : Parcelable {
    @SerializedName("meta") var meta: Meta? = null

    @SerializedName("data") var data: D? = null

    @SerializedName("errors") var errors: List<ErrorDto>? = null

    fun isSuccessful(): Boolean {
        // A null meta or null status yields false; only a status of exactly 0 counts as success.
        return meta?.status == 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MetaAndData<*>> {
        // Only a marker value is parcelled; the fields are not restored.
        override fun createFromParcel(source: Parcel): MetaAndData<*> {
            source.readInt()
            // The rebuilt envelope has meta, data and errors all null.
            return MetaAndData<Any>()
        }

        override fun newArray(size: Int): Array<MetaAndData<*>?> {
            return arrayOfNulls(size)
        }
    }
}
