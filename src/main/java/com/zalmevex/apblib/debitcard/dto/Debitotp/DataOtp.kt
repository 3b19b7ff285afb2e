/*
 * Holds the verification token that Gson reads from the data object of an OTP reply.
 */
package com.zalmevex.apblib.debitcard.dto.Debitotp

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class DataOtp(
    @SerializedName("verificationToken") val verificationToken: String?
) : Parcelable
