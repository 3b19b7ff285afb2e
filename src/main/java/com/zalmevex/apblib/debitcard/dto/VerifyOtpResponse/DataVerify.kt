/*
 * Holds the session token that Gson reads from the JSON key sessionToken and makes it Parcelable.
 * Equality, hash code and text form are based on that token alone.
 */
package com.zalmevex.apblib.debitcard.dto.VerifyOtpResponse

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import creators.NomineeParcelCreatorFactory

/**
 * The JvmName on the property getter renames it to sessionTokenValue, because its default JVM name
 * would clash with the getSessionToken method declared below.
 */
class DataVerify(@SerializedName("sessionToken") @get:JvmName("sessionTokenValue") val sessionToken: String?) : Parcelable {

    fun getSessionToken():String? = this.sessionToken


    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(sessionToken)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataVerify> = NomineeParcelCreatorFactory(5)

    }

    override fun equals(o: Any?): Boolean {
        if (o === this) return true
        if (o !is DataVerify) return false
        return sessionToken == o.sessionToken
    }

    override fun hashCode(): Int {
        return sessionToken?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DataVerify(sessionToken=$sessionToken)"
    }
}
