/*
 * Holds the higher and lower denomination groups as maps from string keys to integers, not lists.
 */
package com.zalmevex.apblib.cms.dto

data class DenominationParamsMapFormat(
    val higherDenomination: MapBasedNotes,
    val lowerDenomination: MapBasedLower,
)
