/*
 * Rebuilds an AFTResponse.Aadhaar from a parcel by reading three strings in the order they were
 * written; newArray returns an all-null array.
 */
package com.zalmevex.apblib.sendmoney.dto

import android.os.Parcel
import android.os.Parcelable

class AadhaarResponseCreator : Parcelable.Creator<AFTResponse.Aadhaar> {
    override fun createFromParcel(parcel: Parcel): AFTResponse.Aadhaar {
        return AFTResponse.Aadhaar(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<AFTResponse.Aadhaar?> {
        return arrayOfNulls(size)
    }

}
