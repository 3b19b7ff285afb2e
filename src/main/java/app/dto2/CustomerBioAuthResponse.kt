/*
 * Adds meta and data blocks to the shared CommonResponseDTO fields.
 */
package app.dto2

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

/**
 * Gson skips transient fields by default, so it ignores both.
 */
data class CustomerBioAuthResponse(

    @SerializedName("meta")
    @Transient
     val meta: CustomerBioAuthMeta?,

    @SerializedName("data")
    @Transient
     val data: CustomerBioAuthData? = null,

    ) : CommonResponseDTO<Any>()
