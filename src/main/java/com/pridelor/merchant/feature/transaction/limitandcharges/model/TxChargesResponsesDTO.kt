/*
 * Models the charges and limits response as Gson reads it: a Charge list, limit values, account
 * status, buttons, icons and a limits warning, each null when its key is absent.
 */
package com.pridelor.merchant.feature.transaction.limitandcharges.model

import com.google.gson.annotations.SerializedName

class TxChargesResponsesDTO {
    @SerializedName("charges")
    var charges: List<Charge>? = null

    @SerializedName("transactionsLimit")
    var transactionsLimit: TransactionsLimit? = null

    /**
     * The key is statusList but it maps to a single AccountStatusDetail object, so a JSON array
     * under this key fails to parse.
     */
    @SerializedName("statusList")
    var accountStatusDetail: AccountStatusDetail? = null

    @SerializedName("buttons")
    var buttons: Buttons? = null

    @SerializedName("icons")
    var icons: Icons? = null

    @SerializedName("limitsWarning")
    var limitsWarning: LimitsWarning? = null
}
