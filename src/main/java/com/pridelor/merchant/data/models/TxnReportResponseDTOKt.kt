/*
 * Display getters on TxnReportModel that turn a null or empty field into "-" and otherwise return
 * it lowercased; JvmName fixes the Java class holding them.
 */
@file:JvmName("TxnReportResponseDTOKt")

package com.pridelor.merchant.data.models

val TxnReportModel.customerName: String?
    get() = if (custName.isNullOrEmpty()) "-" else custName?.lowercase()

val TxnReportModel.txnId: String?
    get() = if (transactionId.isNullOrEmpty()) "-" else transactionId?.lowercase()

val TxnReportModel.mobile: String?
    get() = if (mobNumber.isNullOrEmpty()) "-" else mobNumber?.lowercase()

val TxnReportModel.vPA: String?
    get() = if (vpa.isNullOrEmpty()) "-" else vpa?.lowercase()

/**
 * For example, rrn "AB12" gives "ab12", and null gives "-".
 */
val TxnReportModel.rRN: String?
    get() = if (rrn.isNullOrEmpty()) "-" else rrn?.lowercase()
