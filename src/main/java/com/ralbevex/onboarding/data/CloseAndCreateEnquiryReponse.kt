/*
 * Holds the finalOnboardingStatus string that Gson reads from a JSON response.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

class CloseAndCreateEnquiryReponse (
    @SerializedName("finalOnboardingStatus")
    val finalOnboardingStatus : String
)
