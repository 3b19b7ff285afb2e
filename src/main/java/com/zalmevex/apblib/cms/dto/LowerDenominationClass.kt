/*
 * Serializable lists of lower note values and coin values.
 */
package com.zalmevex.apblib.cms.dto

import java.io.Serializable

data class LowerDenominationClass(
    val notes: List<Int>,
    val coins: List<Int>
):Serializable
