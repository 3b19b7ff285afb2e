/*
 * Response metadata: code, description, numeric status and an optional token.
 */
package com.garnerex.aeps.feature.elralio.modal.response

data class Meta(
    val code: String,
    val description: String,
    val status: Int,
    val token: String?
)
