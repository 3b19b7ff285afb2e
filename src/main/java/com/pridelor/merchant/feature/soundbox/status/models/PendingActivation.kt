/*
 * Gson model for one pending-activation entry. It pairs a payment request id with feature,
 * soundbox and language lists and merchant details.
 */
package com.pridelor.merchant.feature.soundbox.status.models

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor. Keys absent from the JSON
 * then keep these empty lists and the empty MerchantDetails rather than null.
 */
data class PendingActivation (
    @SerializedName("payReqId")
    var payReqId: String? = null,
    @SerializedName("subscriptionFeaturesList")
    var subscriptionFeatureList: ArrayList<SubscriptionFeatures>? = java.util.ArrayList(),
    @SerializedName("availableSoundboxList")
    var availableSoundboxList: ArrayList<AvailableSoundboxList> = ArrayList(),
    @SerializedName("merchantDetails")
    var merchantDetails: MerchantDetails? = MerchantDetails(),
    @SerializedName("languageList")
    var languageList: ArrayList<LanguageModel>? = ArrayList()
)
