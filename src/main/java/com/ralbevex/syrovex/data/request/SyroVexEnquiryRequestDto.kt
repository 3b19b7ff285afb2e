/*
 * Gson request body wrapping a requester for an enquiry call.
 */
package com.ralbevex.syrovex.data.request

import com.google.gson.annotations.SerializedName

/**
 * verificationToken serializes under JSON key verToken.
 */
class SyroVexEnquiryRequestDto(@SerializedName("requester") val requester: SyroVexRequester, @SerializedName("msisdn") var msisdn: String? = "", @SerializedName("verToken") val verificationToken: String?, @SerializedName("useCase") var useCase: String? = "")
