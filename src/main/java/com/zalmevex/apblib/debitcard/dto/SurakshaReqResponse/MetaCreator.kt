/*
 * Rebuilds a Meta from a Parcel in the order Meta.writeToParcel writes it: code, status as an int,
 * description, messageText, data.
 */
package com.zalmevex.apblib.debitcard.dto.SurakshaReqResponse

import android.os.Parcel

class MetaCreator : android.os.Parcelable.Creator<SurakshaPlansDTO.Meta> {
        override fun createFromParcel(parcel: Parcel): SurakshaPlansDTO.Meta {
            val code = parcel.readString();
            val status = parcel.readInt();
            val description = parcel.readString();
            val messageText = parcel.readString();
            val data = parcel.readString();
            // Arguments are reordered here because the constructor takes description before
            // status, while the parcel stores status second.
            return SurakshaPlansDTO.Meta(code, description, status, messageText, data);
        }

        override fun newArray(size: Int): Array<SurakshaPlansDTO.Meta?> {
            return arrayOfNulls(size);
        }
        }
