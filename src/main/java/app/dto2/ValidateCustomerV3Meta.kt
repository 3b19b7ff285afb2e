/*
 * Exposes code, description and status as public JVM fields without getters.
 */
package app.dto2

data class ValidateCustomerV3Meta(
	@JvmField val code: String?,
	@JvmField val description: String?,
	@JvmField val status: Int?,
)
