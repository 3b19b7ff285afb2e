/*
 * Holds a response status block that Gson fills from the keys status, code, description, data and
 * messageText, and makes it Parcelable. Only description and status can be read from outside. The
 * other three fields are used only by equality, hashing, toString and the parcel. The parcel
 * follows its own field order rather than the constructor order.
 */
package com.zalmevex.apblib.debitcard.dto.Validatemobile

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import creators.NomineeParcelCreatorFactory

class Meta(
    @SerializedName("status") private val status: Int?,
    @SerializedName("code") private val code: String?,
    @SerializedName("description") private val description: String?,
    @SerializedName("data") private val data: String?,
    @SerializedName("messageText") private val messageText: String?
) : Parcelable {

    fun getDescription() = description
    fun getStatus() = status

    override fun toString(): String {
        return "Meta{" +
                "code='" + code + '\'' +
                ", description='" + description + '\'' +
                ", status=" + status +
                ", data='" + data + '\'' +
                ", messageText='" + messageText + '\'' +
                '}'
    }

    override fun describeContents() = 0

    override fun equals(o: Any?): Boolean {
        if (o === this) return true
        if (o !is Meta) return false
        if (code != o.code) return false
        if (description != o.description) return false
        if (status != o.status) return false
        if (data != o.data) return false
        if (messageText != o.messageText) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the five fields with the usual multiply-by-31 step, in the order equals checks
        // them, and counts each null as 0, so equal objects get equal hashes.
        var result = code?.hashCode() ?: 0
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + (status?.hashCode() ?: 0)
        result = result * 31 + (data?.hashCode() ?: 0)
        result = result * 31 + (messageText?.hashCode() ?: 0)
        return result
    }

    /**
     * Fields are written in the order code, description, status, data, messageText, and CREATOR
     * must read them back in that order. For status 200 the ints 1 and then 200 are written; for a
     * null status only 0 is written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(code)
        out.writeString(description)
        // A nullable Int is written as a presence flag followed by its value
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }
        out.writeString(data)
        out.writeString(messageText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Meta> = NomineeParcelCreatorFactory(3)
    }

}
