/*
 * Pairs a biometric Data payload with a shared Meta block.
 */
package com.garnerex.aeps.feature.elralio.modal.response.biometric

import com.garnerex.aeps.feature.elralio.modal.response.Meta

data class BioMetricDataRes(
    val data: Data,
    val meta: Meta
)
