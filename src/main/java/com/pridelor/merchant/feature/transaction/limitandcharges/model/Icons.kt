/*
 * Wraps the optional info icon object nested under the icons key.
 */
package com.pridelor.merchant.feature.transaction.limitandcharges.model

import com.google.gson.annotations.SerializedName

class Icons {
    @SerializedName("infoIcon")
    var infoIcon: InfoIcon? = null
}
