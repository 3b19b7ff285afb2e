/*
 * Holds the session token and order id that Gson reads from the data object of an auth reply.
 */
package com.zalmevex.apblib.debitcard.dto.Auth

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class AuthData(
    @SerializedName("sessionToken") val sessionToken: String?,
    @SerializedName("orderId") val orderId: String?
) : Parcelable
