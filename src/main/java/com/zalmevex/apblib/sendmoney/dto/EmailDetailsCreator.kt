/*
 * Rebuilds an EmailDetails from a parcel that holds a single string, which readString returns as
 * null when a null was written.
 */
package com.zalmevex.apblib.sendmoney.dto

import android.os.Parcel
import android.os.Parcelable

class EmailDetailsCreator : Parcelable.Creator<AFTResponse.EmailDetails> {
    override fun createFromParcel(parcel: Parcel): AFTResponse.EmailDetails {
        return AFTResponse.EmailDetails(parcel.readString())
    }
    override fun newArray(size: Int): Array<AFTResponse.EmailDetails?> {
        return arrayOfNulls(size)
    }
}
