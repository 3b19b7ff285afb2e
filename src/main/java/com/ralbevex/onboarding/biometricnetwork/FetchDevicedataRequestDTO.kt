/*
 * Gson request body whose optional serialId defaults to null.
 */
package com.ralbevex.onboarding.biometricnetwork

import com.google.gson.annotations.SerializedName

data class FetchDevicedataRequestDTO (
    @SerializedName("serialId")
    val serialId : String? = null
        )
