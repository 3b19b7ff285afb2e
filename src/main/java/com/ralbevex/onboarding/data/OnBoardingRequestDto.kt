/*
 * Gson request body that pairs personal details with Aadhaar data under the keys personalDetails
 * and aadhaar.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class OnBoardingRequestDto(

    @SerializedName("personalDetails")
    val personalDetails: PersonalDetailRequestDto,

    @SerializedName("aadhaar")
    val aadhaar: AadhaarPanDto
)
