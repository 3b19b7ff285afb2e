/*
 * Rebuilds an Identities from a parcel: an int flag of zero gives a null Aadhaar, and any other
 * value lets the Aadhaar creator read it.
 */
package com.zalmevex.apblib.sendmoney.dto

import android.os.Parcel
import android.os.Parcelable

class IdentitiesCreator : Parcelable.Creator<AFTResponse.Identities> {
    override fun createFromParcel(parcel: Parcel): AFTResponse.Identities {
        return AFTResponse.Identities(
            if (parcel.readInt() == 0) null else AFTResponse.Aadhaar.CREATOR.createFromParcel(parcel)
        )
    }
    override fun newArray(size: Int): Array<AFTResponse.Identities?> {
        return arrayOfNulls(size)
    }
}
