package com.zalmevex.apblib.debitCardRetailer.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One row of the debit card transaction list. */
@Parcelize
class PostItem(
    var amount: String? = null,
    var cardProxyNumber: String? = null,
    var orderId: String? = null,
    var customerName: String? = null,
    var paymentReqDate: String? = null,
    var transactionStatus: String? = null,
    var txnDate: String? = null,
    var txnId: String? = null,
    var rrn: String? = null,
) : Parcelable
