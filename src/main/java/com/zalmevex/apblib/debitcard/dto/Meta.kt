/*
 * Generic status block with code, description and status; as a data class it compares and hashes
 * by value.
 */
package com.zalmevex.apblib.debitcard.dto

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Meta(
    @SerializedName("code") val code: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("status") val status: Int?
) : Parcelable
