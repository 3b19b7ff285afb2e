/*
 * Rebuilds an Sba from three strings read in the order they sit in the parcel, any of which may be
 * null.
 */
package com.zalmevex.apblib.sendmoney.dto

import android.os.Parcel
import android.os.Parcelable

class SbaCreator : Parcelable.Creator<AFTResponse.Sba> {
    override fun createFromParcel(parcel: Parcel): AFTResponse.Sba {
        return AFTResponse.Sba(parcel.readString(), parcel.readString(), parcel.readString())
    }
    override fun newArray(size: Int): Array<AFTResponse.Sba?> {
        return arrayOfNulls(size)
    }
}
