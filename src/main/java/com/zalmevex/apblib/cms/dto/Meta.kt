package com.zalmevex.apblib.cms.dto

import java.io.Serializable

/**
 * Metadata object returned in API responses.
 *
 * Contains response status information such as the status,
 * status code, and a description.
 */
data class Meta(
    val code: String,

    val description: String,

    val status: String
):Serializable
