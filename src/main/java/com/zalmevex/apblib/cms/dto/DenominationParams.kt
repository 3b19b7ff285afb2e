/*
 * Pairs the higher-note group with the lower notes-and-coins group as a single serializable value.
 */
package com.zalmevex.apblib.cms.dto

import java.io.Serializable

data class DenominationParams(
    val lowerDenomination: LowerDenominationClass,
    val higherDenomination: HigherDenominationClass
):Serializable
