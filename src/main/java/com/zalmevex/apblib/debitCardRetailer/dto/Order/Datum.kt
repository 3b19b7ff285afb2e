/*
 * Carries one order entry parsed from JSON, with each field bound to its JSON key, and is
 * Parcelable so it can pass between Android components; every field is nullable, so a missing key
 * leaves null.
 */
package com.zalmevex.apblib.debitCardRetailer.dto.Order

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Datum(
    @SerializedName("cardProxyNumber") @Expose val cardProxyNumber: String?,

    @SerializedName("orderId") @Expose val orderId: String?,

    @SerializedName("amount") @Expose val amount: Int?,

    @SerializedName("customerName") @Expose val customerName: String?,

    @SerializedName("paymentReqDate") @Expose val paymentReqDate: String?,

    @SerializedName("transactionStatus") @Expose val transactionStatus: String?
) : Parcelable
