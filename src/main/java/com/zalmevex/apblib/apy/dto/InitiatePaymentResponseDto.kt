/*
 * Payment initiation response whose single mapped field is the meta object.
 */
package com.zalmevex.apblib.apy.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class InitiatePaymentResponseDto(
    @SerializedName("meta") val meta: Meta
) : Serializable
