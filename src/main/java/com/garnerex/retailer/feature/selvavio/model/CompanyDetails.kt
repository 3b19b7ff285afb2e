/*
 * Describes the employer's company, sent nested under companyDetails in SaveEmpRequest.
 */
package com.garnerex.retailer.feature.selvavio.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike the data classes here, it has no generated equals or copy; gstNumber is the only nullable
 * field, and numeric values such as pincode are strings.
 */
class CompanyDetails(

    @SerializedName("name")
    private val name: String,
    @SerializedName("addressLine1")
    private val addressLine1: String,
    @SerializedName("addressLine2")
    private val addressLine2: String,
    @SerializedName("pincode")
    private val pincode: String,
    @SerializedName("city")
    private val city: String,
    @SerializedName("state")
    private val state: String,
    @SerializedName("numOfEmployees")
    private val numOfEmployees: String,
    @SerializedName("natureOfBusiness")
    private val natureOfBusiness: String,
    @SerializedName("employerType")
    private val employerType: String,
    @SerializedName("gstNumber")
    private val gstNumber: String?,

    )
