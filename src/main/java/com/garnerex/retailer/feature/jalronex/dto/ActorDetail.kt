package com.garnerex.retailer.feature.jalronex.dto

import android.os.Parcel
import android.os.Parcelable

/** The customer an account-whitelisting request is made for. Written to a parcel as its id. */
data class ActorDetail(val customerId: String?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(customerId)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActorDetail> {
            override fun createFromParcel(source: Parcel): ActorDetail = ActorDetail(source.readString())

            override fun newArray(size: Int): Array<ActorDetail?> = arrayOfNulls(size)
        }
    }
}
