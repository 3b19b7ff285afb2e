/*
 * Status block of an OTP reply, with the same keys and types as AuthMeta; every field is nullable,
 * so absent keys stay null.
 */
package com.zalmevex.apblib.debitcard.dto.Debitotp

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class MetaOtp(
    @SerializedName("code") val code: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("description") val description: String?,
    @SerializedName("messageText") val messageText: String?,
    @SerializedName("data") val data: String?
) : Parcelable
