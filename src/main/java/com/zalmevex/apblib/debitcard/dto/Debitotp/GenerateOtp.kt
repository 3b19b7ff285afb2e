/*
 * Top-level shape of an OTP reply: Gson fills data and meta from their matching keys and leaves
 * them null when absent.
 */
package com.zalmevex.apblib.debitcard.dto.Debitotp

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class GenerateOtp(
    @SerializedName("data") val data: DataOtp?,
    @SerializedName("meta") val meta: MetaOtp?
) : Parcelable
