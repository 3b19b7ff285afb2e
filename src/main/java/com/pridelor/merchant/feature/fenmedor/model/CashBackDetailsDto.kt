/*
 * Holds a Gson-parsed response that nests the Cashback, Transaction, Text, HistoryMonth and
 * PopupDto types; Serializable lets the whole tree pass through Java serialization.
 */
package com.pridelor.merchant.feature.fenmedor.model

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@StabilityInferred(parameters = 0)
class CashBackDetailsDto:Serializable {
    /**
     * Gson writes fields by reflection, so private set only stops Kotlin callers;
     * cashbackDefaultText and errorMessage are the only fields left writable from outside.
     */
    @SerializedName("cashback")
    var cashback: Cashback? = null
        private set

    @SerializedName("cashbackDefaultText")
    var cashbackDefaultText:String ?= null

    @SerializedName("daysLeft")
    var daysLeft: Int? = null
        private set

    @SerializedName("errorMessage")
    var errorMessage:String ?= null

    /**
     * Both the list and each of its elements may be null.
     */
    @SerializedName("historyMonths")
    var historyMonths: List<HistoryMonth?>? = null
        private set

    @SerializedName("popUpList")
    var popUpList: List<PopupDto?>? = null
        private set

    @SerializedName("text")
    var text: Text? = null
        private set

    @SerializedName("transaction")
    var transaction: Transaction? = null
        private set
}
