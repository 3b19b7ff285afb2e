package com.garnerex.aeps.feature.elralio.enum_

/** The terminal's transaction type codes, as stored in MAtmTxnData.txnType. */
object TxnType {
    const val CASH_WITHDRAWAL = 1
    const val BALANCE_ENQUIRY = 49
    const val MINI_STATEMENT = 56
}
