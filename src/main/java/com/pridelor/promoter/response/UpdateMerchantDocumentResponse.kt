/*
 * Carries only the message string from the reply, which is null when absent.
 */
package com.pridelor.promoter.response

import com.google.gson.annotations.SerializedName

data class UpdateMerchantDocumentResponse(
    @SerializedName("message")
    val message: String? = null
)
