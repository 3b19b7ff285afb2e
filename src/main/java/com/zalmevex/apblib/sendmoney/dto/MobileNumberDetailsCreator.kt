/*
 * Rebuilds a MobileNumberDetails from two strings read in sequence; the first string read becomes
 * the first constructor argument, so the two must sit in that order in the parcel.
 */
package com.zalmevex.apblib.sendmoney.dto

import android.os.Parcel
import android.os.Parcelable

class MobileNumberDetailsCreator : Parcelable.Creator<AFTResponse.MobileNumberDetails> {
    override fun createFromParcel(parcel: Parcel): AFTResponse.MobileNumberDetails {
        return AFTResponse.MobileNumberDetails(parcel.readString(), parcel.readString())
    }
    override fun newArray(size: Int): Array<AFTResponse.MobileNumberDetails?> {
        return arrayOfNulls(size)
    }
}
