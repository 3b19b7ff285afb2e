/*
 * Pairs the data and meta objects of an auth reply, and Gson fills each from its JSON key, leaving
 * missing keys null.
 */
package com.zalmevex.apblib.debitcard.dto.Auth

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class AuthDetail(
    @SerializedName("data") val data: AuthData?,
    @SerializedName("meta") val meta: AuthMeta?
) : Parcelable
