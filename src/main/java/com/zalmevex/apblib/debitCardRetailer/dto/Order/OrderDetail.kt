/*
 * Pairs the list of order entries with their status block; either one is null when the JSON lacks
 * that key.
 */
package com.zalmevex.apblib.debitCardRetailer.dto.Order

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderDetail(@SerializedName("data") @Expose val data: List<Datum>?,

                       @SerializedName("meta") @Expose val meta: Meta?) : Parcelable
