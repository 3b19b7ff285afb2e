/*
 * Holds a file request id and its URL from JSON; both are null until Gson sets them.
 */
package com.ralbevex.onboarding.data

import com.google.gson.annotations.SerializedName

data class FileResponseDTO(
        @SerializedName("fileRequestId")
        var fileRequestId: String? = null,
        @SerializedName("fileURL")
        var fileURL: String? = null
)
