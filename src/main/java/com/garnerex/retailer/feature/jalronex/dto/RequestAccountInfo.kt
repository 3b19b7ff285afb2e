package com.garnerex.retailer.feature.jalronex.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * The body of an add-account (whitelisting) request: the customer, the account and the mpin that
 * authorises it. Written to a parcel as the customer, then the account, then the mpin.
 */
data class RequestAccountInfo(
    val actorDetail: ActorDetail,
    val accountInfo: AccountInfo,
    val mpin: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        actorDetail.writeToParcel(dest, flags)
        accountInfo.writeToParcel(dest, flags)
        dest.writeString(mpin)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RequestAccountInfo> {
            override fun createFromParcel(source: Parcel): RequestAccountInfo = RequestAccountInfo(
                ActorDetail.CREATOR.createFromParcel(source),
                AccountInfo.CREATOR.createFromParcel(source),
                source.readString()
            )

            override fun newArray(size: Int): Array<RequestAccountInfo?> = arrayOfNulls(size)
        }
    }
}
