/*
 * Carries seven account fields that Gson maps from the JSON keys named in SerializedName, and
 * writes them to a Parcel; its CREATOR comes from a shared factory.
 */
package com.zalmevex.apblib.physicalproof.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import creators.NomineeParcelCreatorFactory

data class AuthData(
    @SerializedName("accountNumber")
    val accountNumber: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("address1")
    private val address1: String,

    @SerializedName("address2")
    private val address2: String,

    @SerializedName("ifscCode")
    val ifscCode: String,

    @SerializedName("accountOpenDate")
    private val accountOpenDate: String,

    @SerializedName("photo")
    val photo: String?
):Parcelable {

    companion object {
        /**
         * The platform looks up this static field by name when unmarshalling; the factory receives
         * code 29 along with the AuthData type argument.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<*> = NomineeParcelCreatorFactory<AuthData>(29)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes all seven fields, private ones included, as strings in declaration order; the reader
     * must follow the same order, and photo may be written as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(accountNumber)
            writeString(name)
            writeString(address1)
            writeString(address2)
            writeString(ifscCode)
            writeString(accountOpenDate)
            writeString(photo)
        }
    }
}
