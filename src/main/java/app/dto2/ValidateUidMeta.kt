/*
 * Holds code, description and status; Gson matches them by property name.
 */
package app.dto2

data class ValidateUidMeta(
	val code: String?,
	val description: String?,
	val status: Int?,
)
