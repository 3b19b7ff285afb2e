/*
 * Represents a whole OTP verification reply by pairing a DataVerify and a MetaVerify under the
 * JSON keys data and meta, and makes the pair Parcelable. Equality, hashing and the parcel all
 * work through the nested objects' own methods.
 */
package com.zalmevex.apblib.debitcard.dto.VerifyOtpResponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import creators.NomineeParcelCreatorFactory

class VerifyOtp(
    @SerializedName("data") @get:JvmName("dataValue") val data: DataVerify?,
    @SerializedName("meta") @get:JvmName("metaValue") val meta: MetaVerify?,
) : Parcelable {

    fun getData() = data
    fun getMeta() = meta

    /**
     * Each nested object is preceded by an int flag: 0 for null and 1 for present. A present
     * object's fields are written inline by its own writeToParcel, not as a tagged Parcelable. A
     * reader must therefore check the flag and then read that class's fields in their written
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
        if (meta == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            meta.writeToParcel(out, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyOtp> = NomineeParcelCreatorFactory(7)
    }

    override fun equals(o: Any?): Boolean {
        if (o === this) return true
        if (o !is VerifyOtp) return false
        if (data != o.data) return false
        if (meta != o.meta) return false
        return true
    }

    override fun hashCode(): Int {
        var result = data?.hashCode() ?: 0
        result = result * 31 + (meta?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VerifyOtp(data=$data, meta=$meta)"
    }
}
