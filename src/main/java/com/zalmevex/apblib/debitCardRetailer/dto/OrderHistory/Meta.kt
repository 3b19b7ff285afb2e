/*
 * Parcelable status block whose code, status and description are non-null; with no annotations,
 * the property names serve as JSON keys.
 */
package com.zalmevex.apblib.debitCardRetailer.dto.OrderHistory

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Meta (
    val code: String,
    val status: Int,
    val description: String,
    val messageText: String?,
    val data: String?

                ) : Parcelable
