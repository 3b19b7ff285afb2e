/*
 * Groups nine immutable display strings read from JSON by their annotated keys; as a data class,
 * equality, hashCode and copy() cover all nine.
 */
package com.pridelor.merchant.feature.fenmedor.model

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@StabilityInferred(parameters = 0)
data class Text (
    @SerializedName("benefitText")
    val benefitText: String,
    @SerializedName("cbCreditText")
    val cbCreditText: String,
    @SerializedName("daysToGoText")
    val daysToGoText: String,
    @SerializedName("txnLeftText")
    val txnLeftText: String,
    @SerializedName("descriptionText")
    val descriptionText: String,

        @SerializedName("bannerCTAText")
    val bannerCTAText: String,
        @SerializedName("benefitCTAText")
    val benefitCTAText: String,
        @SerializedName("bannerCTADeeplink")
    val bannerCTADeeplink: String,
        @SerializedName("benefitCTADeeplink")
    val benefitCTADeeplink: String,


    ): Serializable
