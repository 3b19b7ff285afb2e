/*
 * Wraps an eKYC reply; meta and data are transient, so Gson with default settings skips them.
 */
package app.dto2

import com.zalmevex.apblib.dto.CommonResponseDTO
import com.google.gson.annotations.SerializedName

data class CustomerEkycResponse(
	@SerializedName("meta")
	@Transient
	val meta: CustomerEkycMeta?,
	@SerializedName("data")
	@Transient
	private val data: CustomerEkycData? = null
) : CommonResponseDTO<Any>()
