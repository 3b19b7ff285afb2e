/*
 * Pairs a description text with a boolean consent flag, nested in SaveEmpRequest.
 */
package com.garnerex.retailer.feature.selvavio.model

import com.google.gson.annotations.SerializedName

data class ConsentDetails(
    @SerializedName("description")
    private val description: String,
    @SerializedName("consent")
    private val consent: Boolean
    )
