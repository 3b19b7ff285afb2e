/*
 * Rebuilds an AFTResponse.AccountListItem from a parcel. It reads two strings, then an int flag: 0
 * means no balance, and any other value means a Balance follows, read by Balance.CREATOR.
 */
package com.zalmevex.apblib.sendmoney.dto

import android.os.Parcel
import android.os.Parcelable

class AccountListItemCreator : Parcelable.Creator<AFTResponse.AccountListItem> {
    override fun createFromParcel(parcel: Parcel): AFTResponse.AccountListItem {
        return AFTResponse.AccountListItem(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else AFTResponse.Balance.CREATOR.createFromParcel(parcel)
        )
    }

    override fun newArray(size: Int): Array<AFTResponse.AccountListItem?> {
        return arrayOfNulls(size)
    }

}
