package app.dto2

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

data class ValidateCustomerV3Response(
	@SerializedName("meta")
	@Transient
	private val givenMeta: ValidateCustomerV3Meta?,
	@SerializedName("data")
	@Transient
	private val data: ValidateCustomerV3Data? = null,
) : CommonResponseDTO<Any>() {
	/** The meta given to the constructor, else the one Gson reads into CommonResponseDTO's meta (all null if none). */
	val meta: ValidateCustomerV3Meta
		get() = givenMeta ?: super.getMeta().let { ValidateCustomerV3Meta(it?.code, it?.description, it?.status) }
}
