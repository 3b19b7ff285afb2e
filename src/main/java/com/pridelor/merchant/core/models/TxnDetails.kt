/*
 * Immutable Gson-mapped transaction summary that is Serializable, so it can be passed whole; every
 * value is a string, and only message and status may be null.
 */
package com.pridelor.merchant.core.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TxnDetails(
    @SerializedName("txnDateTime")
    val txnDateTime: String,
    @SerializedName("profileName")
    val profileName: String,
    @SerializedName("accountNumber")
    val accountNumber: String,
    @SerializedName("txnAmount")
    val txnAmount: String,
    @SerializedName("refUserNo")
    val refUserNo: String,
    @SerializedName("message")
    val message: String?,
    @SerializedName("status")
    val status: String?
): Serializable
