/*
 * Carries an optional error flag and message, both possibly null.
 */
package app.dto.extra

data class RetailerErrorModel(
    val isError: Boolean?,
    val msg: String?
)
