/*
 * Gson response model for the settlement summary. Amounts arrive as strings rather than numbers.
 * Every field is nullable except hasSoundBox, which keeps its false default when the key is
 * absent.
 */
package com.pridelor.merchant.feature.settlement.summary.model

import com.google.gson.annotations.SerializedName

class SettlementSummaryResponseDto {
    @SerializedName("currentBalance")
    val currentBalance: String? = null

    @SerializedName("yesterdaysSettlementAmt")
    val yesterdaysSettlementAmt: String? = null

    @SerializedName("totalSales")
    val totalSales: String? = null

    @SerializedName("holdAmt")
    val holdAmt: String? = null

    @SerializedName("totalSettlement")
    val totalSettlement: String? = null

    @SerializedName("settlementText")
    val settlementText: String? = null

    @SerializedName("message")
    val message: String? = null

    /**
     * settlementAllowed and showSettleNow are Boolean?, so a missing key stays null, which is
     * distinct from an explicit false.
     */
    @SerializedName("settlementAllowed")
    val settlementAllowed: Boolean? = null

    @SerializedName("showSettleNow")
    val showSettleNow: Boolean? = null

    @SerializedName("amountInProgress")
    val amountInProgress: String? = null

    @SerializedName("hasSoundBox")
    val hasSoundBox: Boolean = false

    /**
     * Sound box rental figures are strings like the other amounts, and they stay null when the
     * response omits them.
     */
    @SerializedName("soundBoxRentalDeducted")
    val soundBoxRentalDeducted: String? = null

    @SerializedName("soundBoxRentalDue")
    val soundBoxRentalDue: String? = null

}
