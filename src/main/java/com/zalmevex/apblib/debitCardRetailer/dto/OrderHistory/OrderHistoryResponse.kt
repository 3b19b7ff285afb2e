/*
 * Top-level order history reply, built by OrderHistoryDetails: page data plus status.
 */
package com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * meta is fully qualified so it uses the Order package's Meta, not this package's.
 */
@Parcelize
data class OrderHistoryResponse(
    @SerializedName("data")
    @Expose val data: OrderHistoryDatas,
    @SerializedName("meta")
    @Expose val meta: com.zalmevex.apblib.debitCardRetailer.dto.Order.Meta
) : Parcelable
