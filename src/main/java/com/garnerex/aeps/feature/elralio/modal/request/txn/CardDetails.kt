/*
 * Holds the card data for a transaction: identifiers, track and chip data, and the PIN block with
 * its ksn, all set after construction.
 */
package com.garnerex.aeps.feature.elralio.modal.request.txn

/**
 * Only customerName is in the constructor, so equals, hashCode and copy ignore every card field
 * declared in the body.
 */
data class CardDetails(private val customerName: String? = null) {
    var cardSequenceNumber: String? = null
    var cardNo: String? = null
    var maskCardNo: String? = null
    var cardExpDate: String? = null
    var entryMode: String? = null
    var track2Data: String? = null
    var emvChipData: String? = null
    var pinData: String? = null
    var ksn: String? = null
    var posDataCode: String? = null
    var serviceConditionCode: String? = null
}
