/*
 * Gson request body sending shop and business details with the requester, a session id and a
 * captcha token.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

/**
 * Only requester must be non-null; useCase defaults to an empty string.
 */
data class SyroVexShopDetailRequestDto(@SerializedName("requester") val requester: SyroVexRequester,
                                     @SerializedName("shopDetails") val shopDetails: SyroVexShopDetails?,
                                     @SerializedName("businessDetails") val businessDetails: SyroVexBusinessDetails?,
                                     @SerializedName("feSessionId") val feSessionId: String?,
                                     @SerializedName("googleCaptchaToken") val googleCaptchaToken: String?,
                                     @SerializedName("useCase") var useCase: String? = "")
