/*
 * Request body for an OTP; customerNumber goes out under the mobileNumber key as a JSON number.
 */
package com.zalmevex.apblib.debitcard.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class OtpRequest(
    @SerializedName("feSessionId") var feSessionId: String?,
    @SerializedName("mobileNumber") var customerNumber: Long?
) : Parcelable
