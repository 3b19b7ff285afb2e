/*
 * Serializable bundle of denomination parameters with two flags: whether PAN validation is
 * required and whether denominations are configured.
 */
package com.zalmevex.apblib.cms.dto

import java.io.Serializable

data class DenominationData(
    val denominationParams: DenominationParams,
    val panValidationRequired: Boolean,
    val denominationsConfigured: Boolean
): Serializable {

}
