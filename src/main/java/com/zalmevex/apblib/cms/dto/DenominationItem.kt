/*
 * Serializable list items for a denomination screen: a Header with a title, or a Denomination
 * whose count is its one mutable field.
 */
package com.zalmevex.apblib.cms.dto

import java.io.Serializable

sealed class DenominationItem : Serializable {
    data class Header(val title: String) : DenominationItem()

    data class Denomination(
        val value: Int,
        var count: Int,
        val type: DenominationType
    ) : DenominationItem()
}
