package com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse

import android.os.Parcel

class AccountTypeCreator : android.os.Parcelable.Creator<SurakshaPlansDTO.AccountType> {
        override fun createFromParcel(parcel: Parcel): SurakshaPlansDTO.AccountType {
            // Reads in the order AccountType.writeToParcel writes; each nullable int and nested
            // object comes after a 0/1 presence flag.
            val id = parcel.readString()
            val backendId = parcel.readString()
            val information = parcel.createStringArrayList()
            val price = parcel.readString()
            val name = parcel.readString()
            val tnc = parcel.readString()
            val tncLink = parcel.readString()
            val tncSI = parcel.readString()
            val tncSILink = parcel.readString()
            val maxAge = if (parcel.readInt() == 0) null else parcel.readInt()
            val minAge = if (parcel.readInt() == 0) null else parcel.readInt()
            val priority = if (parcel.readInt() == 0) null else parcel.readInt()
            val nominee = if (parcel.readInt() == 0) null else SurakshaPlansDTO.Nominee.CREATOR.createFromParcel(parcel)
            val guardian = if (parcel.readInt() == 0) null else SurakshaPlansDTO.Guardian.CREATOR.createFromParcel(parcel)
            return SurakshaPlansDTO.AccountType(
                id, backendId, information, price, name, tnc, tncLink, tncSI, tncSILink,
                maxAge, minAge, priority, nominee, guardian
            )
        }

        override fun newArray(size: Int): Array<SurakshaPlansDTO.AccountType?> {
            return arrayOfNulls(size)
        }
}
