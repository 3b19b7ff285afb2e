package com.pridelor.merchant.feature.transaction.limitandcharges.model

import com.google.gson.annotations.SerializedName

/** One row of the charges list: its label and its value ("free", "INACTIVE" or an amount). */
class Charge {
    @SerializedName("key")
    var key: String? = null

    @SerializedName("value")
    var value: String? = null
}
