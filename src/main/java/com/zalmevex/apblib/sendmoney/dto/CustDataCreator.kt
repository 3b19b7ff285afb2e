/*
 * Rebuilds a CustData from a parcel in one sequential pass: eleven strings, then six nested
 * objects each behind an int flag where zero means null, then a list of account items. Each nested
 * object is read by its type's own CREATOR. That creator consumes its part of the parcel before
 * the next flag is read, so every later read lands on the right field.
 */
package com.zalmevex.apblib.sendmoney.dto

import android.os.Parcel
import android.os.Parcelable

class CustDataCreator : Parcelable.Creator<AFTResponse.CustData> {
    override fun createFromParcel(parcel: Parcel): AFTResponse.CustData {
        // Arguments are evaluated in order, matching the order in which the fields were written.
        return AFTResponse.CustData(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else AFTResponse.Accounts.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else AFTResponse.Addresses.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else AFTResponse.Identities.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else AFTResponse.MobileNumberDetails.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else AFTResponse.EmailDetails.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else AFTResponse.Name.CREATOR.createFromParcel(parcel),
            readAccountList(parcel)
        )
    }

    // A zero flag marks a null list; each element carries its own null flag.
    private fun readAccountList(parcel: Parcel): ArrayList<AFTResponse.AccountListItem?>? {
        if (parcel.readInt() == 0) {
            return null
        }
        // The element count follows the non-null flag and presizes the list; a negative count
        // would make the ArrayList constructor throw.
        val size = parcel.readInt()
        val list = ArrayList<AFTResponse.AccountListItem?>(size)
        var index = 0
        // Loops exactly size times: a count of 2 reads two flag-and-item pairs, and a count of 0
        // gives an empty list rather than null.
        while (index != size) {
            list.add(if (parcel.readInt() == 0) null else AFTResponse.AccountListItem.CREATOR.createFromParcel(parcel))
            index++
        }
        return list
    }

    override fun newArray(size: Int): Array<AFTResponse.CustData?> {
        return arrayOfNulls(size)
    }
}
