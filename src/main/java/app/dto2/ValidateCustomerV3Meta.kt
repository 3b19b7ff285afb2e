package app.dto2

data class ValidateCustomerV3Meta(
	val code: String?,
	val description: String?,
	val status: Int?,
)
