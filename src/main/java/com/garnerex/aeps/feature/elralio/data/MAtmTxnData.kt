/*
 * Holds the state of one card transaction as a set of mutable fields. Request inputs (PIN, chip
 * data, card and track data, amount, identifiers) and response outputs (balance, masked card, RRN,
 * issuer) sit side by side and are filled in step by step. Only txnState and transactionMode are
 * volatile. A write to either of these is seen by other threads, but the other fields get no such
 * guarantee.
 */
package com.garnerex.aeps.feature.elralio.data

import com.garnerex.aeps.feature.elralio.enum_.TransactionMode
import com.garnerex.aeps.feature.elralio.enum_.TxnState
import com.garnerex.aeps.feature.elralio.others.constants.MAtmConstants

class MAtmTxnData {

    var txnTypeServer: String? = null

    var pinData: String? = null
    var emvChipData: String? = null
    var cardNo: String? = null
    var track2Data: String? = null
    var toBeWriteOnCard: Boolean = false
    /**
     * Held as a string that defaults to "0" rather than null, so readers always get a value before
     * an amount is set.
     */
    var amount: String = "0"
    var dateAndTime: String? = null
    /**
     * Volatile makes each write visible across threads, but a read-then-write sequence on it is
     * still not atomic.
     */
    @Volatile
    var txnState: TxnState = TxnState.DEFAULT
    @Volatile
    var transactionMode: TransactionMode = TransactionMode.DEFAULT
    var mobileNumber: String? = null
    var entryMode: String? = null
    var cardSequenceNumber: String? = null
    var aadhaarNumber: String? = null
    var agentId: String? = null
    var referenceId: String? = null
    var requestId: String? = null
    var cardExpDate: String? = null
    var ksn: String? = null
    var serviceCode: String? = null
    var posDataCode: String? = null
    /**
     * Starts as cash withdrawal until a caller sets another type.
     */
    var txnType: Int = MAtmConstants.TXN_TYPE_CASH_WITHDRAWAL
    /**
     * Null means no limit has been set, and this class never checks amount against these limits.
     */
    var transactionMaxLimit: Long? = null
    var transactionMinLimit: Long? = null
    var transactionMaxLimitMessage: String? = null
    var transactionMinLimitMessage: String? = null

    var terminalId: String? = null
    var accAvailbBalance: String? = null
    var maskCardNo: String? = null
    var customerName: String? = null
    var orgRequestId: String? = null
    var rrnNumber: String? = null
    var additionalMessage: String? = null
    var code: String? = null
    var issuerBankName: String? = null
    var termsAndCondition: String? = null
}
