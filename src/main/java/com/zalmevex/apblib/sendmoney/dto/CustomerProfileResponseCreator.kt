/*
 * Rebuilds a CustomerProfileResponse from a parcel as a CustMeta and then a CustData, each behind
 * an int flag where zero means null, so the whole nested customer profile is read through the
 * CustData creator.
 */
package com.zalmevex.apblib.sendmoney.dto

import android.os.Parcel
import android.os.Parcelable

class CustomerProfileResponseCreator : Parcelable.Creator<AFTResponse.CustomerProfileResponse> {
    override fun createFromParcel(parcel: Parcel): AFTResponse.CustomerProfileResponse {
        return AFTResponse.CustomerProfileResponse(
            if (parcel.readInt() == 0) null else AFTResponse.CustMeta.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) AFTResponse.CustData.CREATOR.createFromParcel(parcel) else null
        )
    }
    override fun newArray(size: Int): Array<AFTResponse.CustomerProfileResponse?> {
        return arrayOfNulls(size)
    }
}
