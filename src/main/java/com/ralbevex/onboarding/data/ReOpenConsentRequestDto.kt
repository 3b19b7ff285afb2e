/*
 * Bundles the requester, consent and use case into one Gson request body, with an empty default
 * for each field.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class ReOpenConsentRequestDto(

    @SerializedName("requester")
    var requester: Requester? = Requester(),

    @SerializedName("reOpenConsent")
    var reOpenConsent: ReOpenConsent? = ReOpenConsent(),

    @SerializedName("useCase")
    var useCase: String? = ""
)
