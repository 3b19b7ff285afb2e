/*
 * Holds a receipt response whose meta is required, unlike the update response's.
 */
package com.garnerex.aeps.feature.elralio.modal.response.updatereceipt

import com.garnerex.aeps.feature.elralio.modal.response.Meta

data class UpdateReceiptResponse(
    val meta: Meta
)
