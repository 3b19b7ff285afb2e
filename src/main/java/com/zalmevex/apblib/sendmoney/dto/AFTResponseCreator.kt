/*
 * Rebuilds an AFTResponse from a parcel: an int flag comes before each of its two nested objects,
 * and zero means that object is null; any other value hands the parcel to that object's own
 * creator.
 */
package com.zalmevex.apblib.sendmoney.dto

import android.os.Parcel
import android.os.Parcelable

class AFTResponseCreator : Parcelable.Creator<AFTResponse> {
    override fun createFromParcel(parcel: Parcel): AFTResponse {
        return AFTResponse(
            if (parcel.readInt() == 0) null else AFTResponse.Meta.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) AFTResponse.AFTData.CREATOR.createFromParcel(parcel) else null
        )
    }
    override fun newArray(size: Int): Array<AFTResponse?> {
        return arrayOfNulls(size)
    }
}
