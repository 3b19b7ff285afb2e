package app.dto2

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

/** The answer to validating a customer's UID: only its meta is read. */
data class ValidateUidResponse(
	@SerializedName("meta")
	@Transient
	val meta: ValidateUidMeta?,
) : CommonResponseDTO<Any>()
