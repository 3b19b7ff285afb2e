package com.pridelor.merchant.notification

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * A STOMP message's txnTime in epoch milliseconds becomes "yyyy-MM-dd HH:mm:ss", the transaction
     * time that NotificationHelper reads; any other text is returned as it is.
     */
    fun toTransactionDateTime(txnTime: String): String {
        val millis = txnTime.trim().toLongOrNull() ?: return txnTime
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(millis))
    }
}
