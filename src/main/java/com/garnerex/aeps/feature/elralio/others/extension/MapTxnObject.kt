/*
 * Converts stored card-transaction data into a TxnRequest by copying its fields. It adds a client
 * ID from MAtmUtils and a fixed device register ID. Card fields go into a CardDetails object
 * created from the customer name, and everything else is passed to the TxnRequest constructor by
 * position.
 */
package com.garnerex.aeps.feature.elralio.others.extension

import com.garnerex.aeps.feature.elralio.data.MAtmTxnData
import com.garnerex.aeps.feature.elralio.modal.request.txn.CardDetails
import com.garnerex.aeps.feature.elralio.modal.request.txn.TxnRequest
import com.garnerex.aeps.feature.elralio.others.util.MAtmUtils

fun MAtmTxnData.toTxnRequest(): TxnRequest {
    val requestId = requestId
    val txnTypeServer = txnTypeServer
    val dateTime = dateAndTime
    val amount = amount
    val terminalId = terminalId
    val clientId = MAtmUtils.getClientId()
    // The same constant is sent on every request, whatever the source data holds.
    val deviceRegisterId = "00"
    val agentId: String? = agentId
    val customerMobile = mobileNumber
    val cardDetails = CardDetails(customerName)
    cardDetails.serviceConditionCode = serviceCode
    cardDetails.cardNo = cardNo
    cardDetails.maskCardNo = maskCardNo
    cardDetails.entryMode = entryMode
    cardDetails.track2Data = track2Data
    cardDetails.cardExpDate = cardExpDate
    cardDetails.pinData = pinData
    cardDetails.emvChipData = emvChipData
    cardDetails.posDataCode = posDataCode
    cardDetails.cardSequenceNumber = cardSequenceNumber
    cardDetails.ksn = ksn
    // These arguments are positional, so their order must match the TxnRequest constructor. Note
    // that deviceRegisterId comes before agentId, and clientId comes after it.
    return TxnRequest(
        txnTypeServer,
        requestId,
        dateTime,
        amount,
        terminalId,
        deviceRegisterId,
        agentId,
        clientId,
        customerMobile,
        cardDetails
    )
}
