package com.zalmevex.apblib.recharge.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a Pack back in the order Pack.writeToParcel writes it: amount, talktime, validity,
 * description, priority, packId, each nullable Int after its presence flag.
 */
class PackCreator : Parcelable.Creator<PackResultsDTO.Pack> {

    override fun createFromParcel(inputParcel: Parcel): PackResultsDTO.Pack = with(inputParcel) {
        val amount = if (readInt() != 0) readInt() else null
        val talktime = readString()
        val validity = readString()
        val description = readString()
        val priority = if (readInt() != 0) readInt() else null
        val packId = if (readInt() != 0) readInt() else null
        PackResultsDTO.Pack(amount, talktime, validity, description, priority, packId)
    }

    override fun newArray(size: Int): Array<PackResultsDTO.Pack?> = arrayOfNulls(size)
}
