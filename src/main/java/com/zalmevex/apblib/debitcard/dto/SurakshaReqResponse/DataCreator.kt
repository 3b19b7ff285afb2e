/*
 * Rebuilds a SurakshaPlansDTO.Data from a Parcel. It reads the fields in the same order
 * Data.writeToParcel writes them: two headings, a presence flag for the account types with a count
 * and entries, then buttonText.
 */
package com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse

import android.os.Parcel

class DataCreator : android.os.Parcelable.Creator<SurakshaPlansDTO.Data> {
        override fun createFromParcel(parcel: Parcel): SurakshaPlansDTO.Data {
            val heading1 = parcel.readString();
            val heading2 = parcel.readString();
            var accountType : ArrayList<SurakshaPlansDTO.AccountType>? = null;
            // A zero flag leaves accountType null. Otherwise the next int is the entry count, so a
            // parcel holding 1, 2 is followed by exactly two AccountType records.
            if (parcel.readInt() != 0) {
                val n = parcel.readInt();
                accountType = ArrayList<SurakshaPlansDTO.AccountType>(n);
                for (i in 0 until n)
                {
                    accountType.add(SurakshaPlansDTO.AccountType.CREATOR.createFromParcel(parcel))
                }
            }
            val buttonText = parcel.readString();
            return SurakshaPlansDTO.Data(heading1,heading2, buttonText,accountType = accountType);
        }

        override fun newArray(size: Int): Array<SurakshaPlansDTO.Data?> {
            return arrayOfNulls(size);

        }
}
