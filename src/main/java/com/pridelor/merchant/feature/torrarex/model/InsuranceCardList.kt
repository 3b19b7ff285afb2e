/*
 * Gson model for one insurance card. Every field is a nullable String that defaults to null, so
 * any key missing from the JSON stays null. Dates, status and links are kept as raw text and are
 * not parsed here.
 */
package com.pridelor.merchant.feature.torrarex.model

import com.google.gson.annotations.SerializedName

data class InsuranceCardList(
    @SerializedName("insurerName")
    var insurerName: String? = null,
    @SerializedName("imageLink")
    var imageLink: String? = null,
    @SerializedName("insuranceName")
    var insuranceName: String? = null,
    @SerializedName("policyStartDate")
    var policyStartDate: String? = null,
    @SerializedName("policyEndDate")
    var policyEndDate: String? = null,
    @SerializedName("policyStatus")
    var policyStatus: String? = null,
    @SerializedName("policyNumber")
    var policyNumber: String? = null,
    @SerializedName("benefitDetails")
    var benefitDetails: String? = null,
    @SerializedName("tncLink")
    var tncLink: String? = null
)
