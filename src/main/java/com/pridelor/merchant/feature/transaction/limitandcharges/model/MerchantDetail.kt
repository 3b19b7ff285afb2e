/*
 * Holds merchant identifiers; because all parameters default to null, CCStatusResponsesDTO can
 * create an empty instance.
 */
package com.pridelor.merchant.feature.transaction.limitandcharges.model

import com.google.gson.annotations.SerializedName

class MerchantDetail(
    @SerializedName("uniquemid")
    var uniquemid: String? = null,
    @SerializedName("payerAccType")
    var payerAccType: String? = null
)
