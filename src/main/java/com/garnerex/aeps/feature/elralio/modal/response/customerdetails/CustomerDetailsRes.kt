/*
 * Holds customer detail data together with a Meta in one response.
 */
package com.garnerex.aeps.feature.elralio.modal.response.customerdetails

import com.garnerex.aeps.feature.elralio.modal.response.Meta

data class CustomerDetailsRes(
    val data: Data,
    val meta: Meta
)
