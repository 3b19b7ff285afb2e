/*
 * Gson target for an MPIN reply, with a private data part and a public meta part.
 */
package com.zalmevex.apblib.debitcard.dto

import android.os.Parcelable
import com.zalmevex.apblib.debitcard.dto.Validatemobile.Data
import com.zalmevex.apblib.debitcard.dto.Validatemobile.Meta
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
class DebitCardMpinResponse(
    @Expose
    @SerializedName("data")
    private val data: Data?,
    @Expose
    @SerializedName("meta")
    val meta: Meta?
) : Parcelable
