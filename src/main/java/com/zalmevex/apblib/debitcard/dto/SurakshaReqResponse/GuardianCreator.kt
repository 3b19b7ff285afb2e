/*
 * Rebuilds a Guardian from three parcel strings, read as name, relationship and date of birth to
 * match the order Guardian.writeToParcel writes them.
 */
package com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse

import android.os.Parcel

class GuardianCreator : android.os.Parcelable.Creator<SurakshaPlansDTO.Guardian> {
        override fun createFromParcel(parcel: Parcel): SurakshaPlansDTO.Guardian {
            return SurakshaPlansDTO.Guardian(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SurakshaPlansDTO.Guardian?> {
            return arrayOfNulls(size)
        }

}
