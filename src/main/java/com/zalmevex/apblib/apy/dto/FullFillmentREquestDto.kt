/*
 * Pairs prId with purposeRefNo in one JSON body; both properties are private, nullable and
 * mutable.
 */
package com.zalmevex.apblib.apy.dto

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FullFillmentREquestDto(
    @SerializedName("prId") private var prId: String?,
    @SerializedName("purposeRefNo") private var purposeRefNo: String?
): Serializable
