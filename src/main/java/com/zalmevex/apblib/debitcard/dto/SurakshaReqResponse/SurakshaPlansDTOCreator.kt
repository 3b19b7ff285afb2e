/*
 * Rebuilds a whole SurakshaPlansDTO by calling the Data and Meta creators in turn on one parcel.
 * This mirrors SurakshaPlansDTO.writeToParcel, which writes data before meta.
 */
package com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse

import android.os.Parcel

class SurakshaPlansDTOCreator : android.os.Parcelable.Creator<SurakshaPlansDTO> {
        override fun createFromParcel(parcel: Parcel): SurakshaPlansDTO
        {
            val dataObj = SurakshaPlansDTO.Data.CREATOR.createFromParcel(parcel);
            val metObj = SurakshaPlansDTO.Meta.CREATOR.createFromParcel(parcel);

            return SurakshaPlansDTO(dataObj, metObj);
        }

        override fun newArray(size: Int): Array<SurakshaPlansDTO?>
        {
            return arrayOfNulls(size);
        }

}
