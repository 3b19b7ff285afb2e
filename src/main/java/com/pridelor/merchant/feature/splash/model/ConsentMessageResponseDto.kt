/*
 * Carries two Gson-parsed credit-card consent texts. Both stay null when absent and are read-only
 * outside deserialisation.
 */
package com.pridelor.merchant.feature.splash.model

import com.google.gson.annotations.SerializedName

class ConsentMessageResponseDto {
    @SerializedName("credit_card_charges")
    var credit_card_charges: String? = null
        private set

    @SerializedName("credit_card_payment_consent")
    var credit_card_payment_consent: String? = null
        private set
}
