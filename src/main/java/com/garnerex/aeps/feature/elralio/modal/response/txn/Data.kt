/*
 * Holds one transaction's details from a response body; every field is text except the two numeric
 * amounts.
 */
package com.garnerex.aeps.feature.elralio.modal.response.txn

/**
 * No field carries a serialized name, so the JSON keys must match these property names exactly.
 */
data class Data(
    val customerName: String,
    val createdDateTime: String,
    val maskCardNo: String,
    val agentId: String,
    val terminalId: String,
    val tranId: String,
    val partnerId: String,
    val stan: String,
    val rrn: String,
    val tranType: String,
    val shopName: String,
    val shopLocation: String,
    val agentAcctNo: String,
    val cardAcptIdenCode: String,
    val issuerBankName: String,
    val emvChipData: String,
    val responseDesc: String,
    val orgRequestId: String,
    val accAvailbBalance: String,
    val amount: Double,
    val availableBalance: Double
)
