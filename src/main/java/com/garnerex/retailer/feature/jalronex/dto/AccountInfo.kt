package com.garnerex.retailer.feature.jalronex.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * A bank account to whitelist for the retailer, as the confirm and status screens show it; the two
 * note arguments fill the account-notes text. Written to a parcel as the six strings, then the two
 * ints.
 */
data class AccountInfo(
    val accountHolderName: String?,
    val accountHolderRelation: String?,
    val bankIfsc: String?,
    val accountNumber: String?,
    val bankName: String?,
    val accountLimits: String?,
    val notesFirstArgument: Int,
    val notesSecondArgument: Int
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountHolderName)
        dest.writeString(accountHolderRelation)
        dest.writeString(bankIfsc)
        dest.writeString(accountNumber)
        dest.writeString(bankName)
        dest.writeString(accountLimits)
        dest.writeInt(notesFirstArgument)
        dest.writeInt(notesSecondArgument)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountInfo> {
            override fun createFromParcel(source: Parcel): AccountInfo = AccountInfo(
                source.readString(), source.readString(), source.readString(),
                source.readString(), source.readString(), source.readString(),
                source.readInt(), source.readInt()
            )

            override fun newArray(size: Int): Array<AccountInfo?> = arrayOfNulls(size)
        }
    }
}
