/*
 * One page of order history: the quarter's total order count plus that page's records, both
 * declared non-null.
 */
package com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so the list's element type must itself be Parcelable.
 */
@Parcelize
data class OrderHistoryDatas (
    @SerializedName("totalOrderCountInQuarter")
    @Expose val totalOrderCountInQuarter : Int,
    @SerializedName("retailerOrderHistoryRecords")
    @Expose val retailerOrderHistoryRecords: List<RetailerOrderHistorys>
                             ) : Parcelable
