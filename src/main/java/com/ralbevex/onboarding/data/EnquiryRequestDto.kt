/*
 * Holds an enquiry request that Gson serializes, each property under the key in its
 * SerializedName; msisdn and useCase default to empty strings.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

class EnquiryRequestDto(
        @SerializedName("requester")
        val requester: Requester,
        @SerializedName("msisdn")
        var msisdn: String? = "",
        @SerializedName("authToken")
        val authToken: String?,
        @SerializedName("verToken")
        val verificationToken: String?,
        @SerializedName("useCase")
        var useCase: String? = ""
)
