/*
 * Serializable wrapper that Gson fills from the lastSettlementDetails object, read as TxnDetails,
 * with an explicit no-argument constructor.
 */
package com.pridelor.merchant.core.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LastSettlementDetailsDto : Serializable {
    constructor()


    @SerializedName("lastSettlementDetails")
    val lastSettlementDetails: TxnDetails? = null

}
