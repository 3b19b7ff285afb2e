/*
 * Holds an account status entry that Gson reads from JSON; email, message and phone stay null when
 * their keys are missing.
 */
package com.pridelor.merchant.feature.transaction.limitandcharges.model

import com.google.gson.annotations.SerializedName

class AccountStatusDetail {
    @SerializedName("email")
    var email: String? = null

    @SerializedName("message")
    var message: String? = null

    /**
     * The JSON key is "number" but the property is phone, so renaming the property leaves parsing
     * unchanged, while changing the key does not.
     */
    @SerializedName("number")
    var phone: String? = null
}
