/*
 * Top-level employer save body nesting CompanyDetails and ConsentDetails as JSON objects.
 */
package com.garnerex.retailer.feature.selvavio.model

import com.google.gson.annotations.SerializedName

/**
 * appdate is written as applicationDate, isEmailVerified is a string rather than a boolean, and
 * segment defaults to CUS, so callers supply the other nine values.
 */
data class SaveEmpRequest(
    @SerializedName("applicationDate")
    private val appdate: String,
    @SerializedName("employerName")
    private val employerName: String,
    @SerializedName("mobileNumber")
    private val mobileNumber: String,
    @SerializedName("email")
    private val email: String,
    @SerializedName("isEmailVerified")
    private val isEmailVerified: String,
    @SerializedName("customerId")
    private val customerId: String,
    @SerializedName("mpin")
    private val mpin: String,
    @SerializedName("segment")
    private val segment: String = "CUS",
    @SerializedName("companyDetails")
    private val companyDetails: CompanyDetails,
    @SerializedName("consentDetails")
    private val consentDetails: ConsentDetails

    )
