/*
 * Rebuilds a PackResultsDTO.Packs from a Parcel by reading values in exactly the order
 * Packs.writeToParcel wrote them.
 */
package com.zalmevex.apblib.recharge.dto

import android.os.Parcel
import android.os.Parcelable

/**
 * Implement the Parcelable.Creator interface
 */
class PacksCreator : Parcelable.Creator<PackResultsDTO.Packs> {

    override fun createFromParcel(inputParcel: Parcel): PackResultsDTO.Packs = with(inputParcel) {
            val operatorAlias = readString()
            val circleAlias = readString()
            val operatorCategory = readString()
            val packCategoryName = readString()
            val packCategoryAlias = readString()
            // A zero flag means the list was null; otherwise the next int is the count, so flag 1
            // with size 3 reads three Pack entries through Pack.CREATOR.
            val packList = if(readInt() != 0) {
                val size = readInt()
                ArrayList<PackResultsDTO.Pack>(size).also {
                    repeat(size) { _ ->
                        it.add(PackResultsDTO.Pack.CREATOR.createFromParcel(inputParcel))
                    }
                }
            } else { null }
            // The values are passed in constructor order, which differs from the order in which
            // they were read above.
            PackResultsDTO.Packs(
                    operatorAlias,
                    circleAlias,
                    packList,
                    operatorCategory,
                    packCategoryName,
                    packCategoryAlias
            )
        }

        override fun newArray(size: Int): Array<PackResultsDTO.Packs?> = arrayOfNulls(size)
    }
