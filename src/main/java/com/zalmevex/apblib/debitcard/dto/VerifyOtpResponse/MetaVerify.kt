/*
 * Holds the status block of an OTP verification reply, which Gson reads from the keys status,
 * code, description, messageText and data, and makes it Parcelable. Status and description are
 * public properties whose Java getters are renamed, so that getStatus and getDescription can be
 * declared by hand. Code, messageText and data stay private. Its parcel order differs from Meta's:
 * status comes second here and third there.
 */
package com.zalmevex.apblib.debitcard.dto.VerifyOtpResponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import creators.NomineeParcelCreatorFactory

class MetaVerify(
    @SerializedName("status") @get:JvmName("statusValue") val status: Int?,
    @SerializedName("code") private val code: String?,
    @SerializedName("description") @get:JvmName("descriptionValue") val description: String?,
    @SerializedName("messageText") private val messageText: String?,
    @SerializedName("data") private val data: String?,
) : Parcelable {
    fun getDescription() = description
    fun getStatus() = status

    /**
     * The order is code, status flag and value, description, messageText, data, and a reader must
     * follow it exactly. A null status writes only the 0 flag, with no value after it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(code)
        // A nullable Int is written as a presence flag followed by its value
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }
        out.writeString(description)
        out.writeString(messageText)
        out.writeString(data)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetaVerify> = NomineeParcelCreatorFactory(6)

    }


    override fun equals(o: Any?): Boolean {
        if (o === this) return true
        if (o !is MetaVerify) return false
        if (code != o.code) return false
        if (status != o.status) return false
        if (description != o.description) return false
        if (messageText != o.messageText) return false
        if (data != o.data) return false
        return true
    }

    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = result * 31 + (status?.hashCode() ?: 0)
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + (messageText?.hashCode() ?: 0)
        result = result * 31 + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MetaVerify(code=$code, status=$status, description=$description, messageText=$messageText, data=$data)"
    }
}
