/*
 * Carries the response metadata and denomination data, and flattens the denominations into one
 * display-ordered list of items. The list starts with a header, then the higher notes, then a
 * header with the lower notes, then a header with the coins. Each group is sorted largest first,
 * and every item starts with a count of zero.
 */
package com.zalmevex.apblib.cms.dto

import java.io.Serializable
import kotlin.jvm.JvmStatic

/**
 * Data Transfer Object (DTO) representing the API response for denomination parameters.
 *
 * It contains the response metadata and the data object holding the actual
 * denomination configurations.
 */
data class DenominationResponseDTO(

    val meta: Meta,

    val data: DenominationData
): Serializable {
    companion object {
            /**
             * Static so Java callers can use it without the companion instance.
             */
            @JvmStatic
    fun buildDenominationItems(response: DenominationResponseDTO): List<DenominationItem> {

        val list = mutableListOf<DenominationItem>()

        list.add(DenominationItem.Header("denomination_items"))

        // sortedDescending returns a new list, so the response keeps its own order. For notes [10,
        // 100, 50], this adds 100, then 50, then 10.
        response.data.denominationParams.higherDenomination.notes
            .sortedDescending()
            .forEach {
                list.add(
                    DenominationItem.Denomination(
                        value = it,
                        count = 0,
                        type = DenominationType.HIGHER_NOTE
                    )
                )
            }

        // Headers are added even when the group after them is empty.
        list.add(DenominationItem.Header("Lower Denominations"))

        response.data.denominationParams.lowerDenomination.notes
            .sortedDescending()
            .forEach {
                list.add(
                    DenominationItem.Denomination(
                        value = it,
                        count = 0,
                        type = DenominationType.LOWER_NOTE
                    )
                )
            }

        list.add(DenominationItem.Header("Coins"))

        response.data.denominationParams.lowerDenomination.coins
            .sortedDescending()
            .forEach {
                list.add(
                    DenominationItem.Denomination(
                        value = it,
                        count = 0,
                        type = DenominationType.COIN
                    )
                )
            }

        return list
    }
    }

}
