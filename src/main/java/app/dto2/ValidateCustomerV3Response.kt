package app.dto2

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

data class ValidateCustomerV3Response(
	@SerializedName("meta")
	@Transient
	val meta: ValidateCustomerV3Meta?,
	@SerializedName("data")
	@Transient
	private val data: ValidateCustomerV3Data? = null,
) : CommonResponseDTO<Any>()
