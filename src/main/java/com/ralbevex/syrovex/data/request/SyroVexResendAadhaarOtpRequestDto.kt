package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

/**
 * requester defaults to an empty SyroVexRequester, so Gson writes {} rather than dropping the key.
 */
data class SyroVexResendAadhaarOtpRequestDto(@SerializedName("requester") var requester: SyroVexRequester? = SyroVexRequester(), @SerializedName("useCase") var useCase: String? = "")
