/*
 * Wraps one account number, serialized by Gson under the key accountno.
 */
package com.zalmevex.apblib.dto

import com.google.gson.annotations.SerializedName

data class MCashRequestDTO(
    @SerializedName("accountno")
    val accountNo: String
)
