package com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Paging uses pageNumber with noOfRowsPerPage rows, within one quarter of year.
 */
@Parcelize
data class OrderHistoryRequestDTO (
    val noOfRowsPerPage: Int,
    val pageNumber: Int,
    val quarter: Int,
    val year: String
) : Parcelable
