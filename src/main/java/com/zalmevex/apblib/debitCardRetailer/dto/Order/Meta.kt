/*
 * Status block of an order response: code, numeric status, description, message text and a data
 * string, all nullable, so any absent key leaves null rather than failing.
 */
package com.zalmevex.apblib.debitCardRetailer.dto.Order

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Meta(

    @SerializedName("code") @Expose val code: String?,

    @SerializedName("status") @Expose val status: Int?,

    @SerializedName("description") @Expose val description: String?,

    @SerializedName("messageText") @Expose val messageText: String?,

    @SerializedName("data") @Expose val data: String?
) : Parcelable
