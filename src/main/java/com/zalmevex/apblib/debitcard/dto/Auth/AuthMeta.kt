/*
 * Status block of an auth reply, filled by Gson by JSON key; here data is a plain string, unlike
 * the object under AuthDetail's data key.
 */
package com.zalmevex.apblib.debitcard.dto.Auth

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class AuthMeta(
    @SerializedName("code") val code: String?,
    @SerializedName("status") val status: Int?,
    @SerializedName("description") val description: String?,
    @SerializedName("messageText") val messageText: String?,
    @SerializedName("data") val data: String?
) : Parcelable
