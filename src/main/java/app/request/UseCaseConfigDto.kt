/*
 * Data class with one nullable appId; generated equality and hashing use only that field.
 */
package app.request

data class UseCaseConfigDto(val appId: String?)
