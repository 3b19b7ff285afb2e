/*
 * Rebuilds an Addresses from a parcel as a local address and then a permanent address, each behind
 * an int flag where zero means null; both come from one sequential parcel, so swapping the two
 * reads would mix them up.
 */
package com.zalmevex.apblib.sendmoney.dto

import android.os.Parcel
import android.os.Parcelable

class AddressesCreator : Parcelable.Creator<AFTResponse.Addresses> {
    override fun createFromParcel(parcel: Parcel): AFTResponse.Addresses {
        return AFTResponse.Addresses(
            if (parcel.readInt() == 0) null else AFTResponse.LocalAddress.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() != 0) AFTResponse.PermanentAddress.CREATOR.createFromParcel(parcel) else null
        )
    }
    override fun newArray(size: Int): Array<AFTResponse.Addresses?> {
        return arrayOfNulls(size)
    }
}
