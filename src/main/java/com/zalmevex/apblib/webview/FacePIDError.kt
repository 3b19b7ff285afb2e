/*
 * Pairs an optional face CaptureResponse with a required PIDError under the Gson keys "response"
 * and "error".
 */
package com.zalmevex.apblib.webview

import com.garnerex.core.faceauth.model.CaptureResponse
import com.google.gson.annotations.SerializedName

data class FacePIDError(
    @SerializedName("response") val response: CaptureResponse?,
    @SerializedName("error") val error: PIDError
)
