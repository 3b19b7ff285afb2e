package com.pridelor.merchant.core.network.callerAdapter.model

import com.google.gson.annotations.SerializedName

/**
 * The "meta" block of a merchant API reply: status 0 is success, code and description tell a failure.
 */
data class Meta(
    @SerializedName("code") var code: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("status") var status: Int? = null,
)
