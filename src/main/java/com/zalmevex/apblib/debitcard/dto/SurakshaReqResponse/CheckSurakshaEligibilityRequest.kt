/*
 * Carries the four string identifiers of an eligibility check request. It writes them to a Parcel
 * as four strings in declaration order: customerId, feSessionId, channel, appVersion.
 */
package com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse

import android.os.Parcel
import android.os.Parcelable

import app.parcel2.ParcelCreator

data class CheckSurakshaEligibilityRequest(
    val customerId: String,
    val feSessionId: String,
    val channel: String,
    val appVersion: String,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        // All four are non-null Kotlin strings, so no presence flags are written.
        parcel.writeString(customerId)
        parcel.writeString(feSessionId)
        parcel.writeString(channel)
        parcel.writeString(appVersion)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CheckSurakshaEligibilityRequest> =
            ParcelCreator(28) as Parcelable.Creator<CheckSurakshaEligibilityRequest>
    }
}
