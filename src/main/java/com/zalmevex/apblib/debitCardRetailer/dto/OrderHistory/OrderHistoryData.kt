/*
 * Wraps a single order history value under the JSON key retailerOrderHistoryRecords, unlike
 * OrderHistoryDatas, which holds a list under that key.
 */
package com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderHistoryData (
    @SerializedName("retailerOrderHistoryRecords")
    val retailerOrderHistoryRecords : RetailerOrderHistory
                            ) : Parcelable
