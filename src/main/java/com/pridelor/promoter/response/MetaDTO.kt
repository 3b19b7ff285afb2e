/*
 * Holds the same code, description and status; toString prints all three in single quotes.
 */
package com.pridelor.promoter.response

data class MetaDTO(
    val code: String,
    val description: String,
    val status: Int
) {
    override fun toString(): String {
        return "MetaDTO{code='$code', description='$description', status='$status'}"
    }
}
