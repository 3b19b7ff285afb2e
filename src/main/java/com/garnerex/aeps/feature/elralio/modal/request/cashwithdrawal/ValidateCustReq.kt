/*
 * Carries a mobile number and a session id, both non-null, as JSON fields.
 */
package com.garnerex.aeps.feature.elralio.modal.request.cashwithdrawal

import com.google.gson.annotations.SerializedName

data class ValidateCustReq(
    @SerializedName("mobileNo")
    val mobileNo: String,
    @SerializedName("feSessionId")
    val feSessionId: String
)
