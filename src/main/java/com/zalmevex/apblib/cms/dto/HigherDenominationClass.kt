/*
 * Serializable wrapper for the list of higher note values.
 */
package com.zalmevex.apblib.cms.dto

import java.io.Serializable

data class HigherDenominationClass(
    val notes: List<Int>
):Serializable
