/*
 * Rebuilds an Accounts from a parcel by reading an int flag first: zero gives a null Sba, and any
 * other value lets the Sba creator read the following fields.
 */
package com.zalmevex.apblib.sendmoney.dto

import android.os.Parcel
import android.os.Parcelable

class AccountsCreator : Parcelable.Creator<AFTResponse.Accounts> {
    override fun createFromParcel(parcel: Parcel): AFTResponse.Accounts {
        return AFTResponse.Accounts(
            if (parcel.readInt() == 0) null else AFTResponse.Sba.CREATOR.createFromParcel(parcel)
        )
    }
    override fun newArray(size: Int): Array<AFTResponse.Accounts?> {
        return arrayOfNulls(size)
    }
}
