package com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * All three fields are non-null, so each must be supplied when building a request.
 */
@Parcelize
data class OrderHistoryDownloadDTO (
    val orderId: String,
    val feSessionId: String,
    val channel: String
) : Parcelable
