/*
 * Rebuilds a Nominee from three parcel strings in the order Nominee.writeToParcel writes them:
 * name, date of birth, relationship.
 */
package com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse

import android.os.Parcel

class NomineeCreator : android.os.Parcelable.Creator<SurakshaPlansDTO.Nominee> {
        override fun createFromParcel(parcel: Parcel): SurakshaPlansDTO.Nominee {
            return SurakshaPlansDTO.Nominee(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SurakshaPlansDTO.Nominee?> {
            return arrayOfNulls(size)
        }

}
