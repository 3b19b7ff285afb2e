/*
 * Gson request body with one nullable field, serialized under the key gstNumber.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

data class BusinessDetailsCloseCreate(
    @SerializedName("gstNumber")
    val gstNumber: String?
)
