/*
 * Wraps one nullable string that Gson fills from the JSON key "data" and makes it Parcelable.
 * Equality, hash code and text form all depend on that one string alone.
 */
package com.zalmevex.apblib.debitcard.dto.Validatemobile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import creators.NomineeParcelCreatorFactory

class Data(@SerializedName("data") private var data: String?) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = NomineeParcelCreatorFactory(2)

    }

    /**
     * The parcel holds just this one string, so CREATOR must read exactly one string back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(data)
    }

    override fun describeContents() = 0

    override fun equals(o: Any?): Boolean {
        if (o === this) return true
        if (o !is Data) return false
        return data == o.data
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Data(data=$data)"
    }
}
